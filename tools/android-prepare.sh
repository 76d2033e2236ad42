#!/usr/bin/env bash
# Android build step run by Maven (generate-sources), in place of the Android Gradle plugin:
# - unpacks each AAR that maven-dependency-plugin copied to target/aar and merges its
#   classes.jar into target/classes (test-scope AARs into target/test-aar-classes);
# - runs aapt once over the app's res and every AAR's res, giving the R classes
#   (target/generated-sources/r) and the resource package Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath --relative-to=. "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK is missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aar-x" "$T/aar-x-test" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"

unpack() { # aar-dir classes-dir unpack-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$3/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$OLDPWD/$aar")
    if [ -f "$dir/classes.jar" ]; then
      (cd "$2" && unzip -qo "$OLDPWD/$dir/classes.jar")
    fi
  done
}
unpack "$T/aar" "$T/classes" "$T/aar-x"
[ -d "$T/test-aar" ] && unpack "$T/test-aar" "$T/test-aar-classes" "$T/aar-x-test"
rm -rf "$T/classes/META-INF"

res_args=(); pkgs=()
for dir in "$T"/aar-x/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
