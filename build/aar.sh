#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R.java and the resource package with aapt.
# The old support-library AARs that material-dialogs needs give classes only (AndroidX's win) and
# get their R from AndroidX's resources of the same names (shared/BUILD.md).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aars/x
androidx=(); late=(); pkgs=()
pkg() { unzip -p "$1" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -1; }
unpack() { # AAR, class folder, unzip flag
  local d=$T/aars/x/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    unzip -q -o "$1" -d "$d"
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name=\("[^"]*"\)\s*/>|<item type="id" name=\1/>|g' {} +
  fi
  # unzip exits 11 when a jar has no META-INF to leave out; any other failure stops the build
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q $3 "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  done
  echo "$d"
}
support=()
for a in $T/aars/main/*.aar; do
  p=$(pkg "$a"); pkgs+=("$p")
  case "$p" in
    android.support.*|android.arch.*) support+=("$a") ;;
    com.afollestad.*|me.zhanghai.*) d=$(unpack "$a" $T/classes -o); [ -d "$d/res" ] && late+=(-S "$d/res") ;;
    *) d=$(unpack "$a" $T/classes -o); [ -d "$d/res" ] && androidx+=(-S "$d/res") ;;
  esac
done
for a in "${support[@]}"; do unpack "$a" $T/classes -n >/dev/null; done
for a in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$a")" ] || unpack "$a" $T/test-classes -n >/dev/null
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${androidx[@]}" "${late[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=app.swift.uaevpn
P
