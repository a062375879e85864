#!/usr/bin/env bash
# Run by Maven before compiling. Unpacks the AARs that it copied to target/aar/<scope>: their
# classes go to target/classes (target/test-classes for test scope) and their res/ to Debian's
# aapt, which compiles them with src/main/res into target/resources.ap_, the resource APK that
# Robolectric loads, and writes the libraries' R classes to target/generated-sources/r.
set -euo pipefail
cd target
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked generated-sources/r classes test-classes
res=(-S ../src/main/res)
packages=()
for aar in aar/*/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar)
  out=classes
  [[ $aar == aar/test/* ]] && out=test-classes
  unzip -qo -d "$dir" "$aar"
  unzip -qo -d "$out" "$dir/classes.jar"
  if [ -d "$dir/res" ]; then
    # Debian's aapt takes an id only as <item type="id">.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
    res+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  # androidx.fragment.R is checked in.
  [ "$package" = androidx.fragment ] || packages+=("$package")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F resources.ap_ -J generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
# com.fenberia.idnasia88.R is checked in.
rm -r generated-sources/r/com/fenberia
