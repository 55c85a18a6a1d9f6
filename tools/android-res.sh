#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class paths, res for aapt) and makes R, the .ap_ and
# Robolectric's test_config.properties with Debian's aapt 1. Called by pom.xml with the target folder.
set -euo pipefail
T="$1"; B="${2:-$(cd "$T/.." && pwd)}"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/merged-assets"
RES_ARGS=(); PKGS=(com.cgn.tata)
for a in "$T"/aars/*.aar; do
  n="$(basename "$a" .aar)"; d="$T/aar/$n"
  case "$n" in monitor-*|espresso-*) out="$T/test-classes";; *) out="$T/classes";; esac
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true; done
    if [ -d "$d/res/values" ]; then
      # aapt 1 rejects <id name=.../>, format= on android: attrs in styleables, and N% dimens
      find "$d/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
        s/<dimen name="[^"]+">-?[0-9.]+%<\/dimen>//g;'
    fi
    touch "$d/.done"
  fi
  [ "$out" = "$T/classes" ] || continue
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
APP_RES=(-S "$B/src/main/res")
if [ -d "$B/stubs/res" ]; then APP_RES+=(-S "$B/stubs/res"); PKGS+=(com.jcodecraeer.xrecyclerview); fi
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/merged-assets/"
EXTRA="$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v '^com.albetix.phone$' | paste -sd:)"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" -A "$T/merged-assets" -I "$FW" -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$T/merged-assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.albetix.phone
P
