#!/usr/bin/env bash
# Called by the pom (generate-sources): Maven puts no AAR on a class path, so this unpacks each AAR's
# classes into the output folders, makes R with Debian's aapt from src/main/res and the AARs' res/,
# and writes the resource apk that Robolectric loads (named in test_config.properties).
# Arguments: the build directory, the framework-res.apk to link against.
set -e
T="$1"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
S=()
P=()
for a in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  out="$T/classes"
  case "$a" in */aars/test/*) out="$T/test-classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$out" -x 'META-INF/*'; fi
  done
  case "$a" in
    */aars/main/*)
      if [ -d "$d/res" ]; then
        S+=(-S "$d/res")
        P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      fi ;;
  esac
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" -I "$2" --extra-packages "$(IFS=:; echo "${P[*]}")" -F "$T/frystock.ap_"
echo "android_resource_apk=$T/frystock.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
