#!/usr/bin/env bash
# Build step run by Maven (generate-sources), from the project root, in the build folder given as
# the first argument (default target/):
#  1. unpacks each AAR that Maven copied to <build>/aar and puts its classes into <build>/classes;
#  2. runs Debian's aapt over src/main/res and the AARs' res/, which makes the R classes
#     (com.sparklight.tv.platform.R and each library's R) and the resource apk;
#  3. writes the test_config.properties through which Robolectric finds manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"

mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
    done
    rm -rf "$T/classes/META-INF"
    # aapt v1 reads <item type="id"> but not the newer <id> tag
    find "$d" -path '*/res/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.sparklight.tv.platform
PROPS
