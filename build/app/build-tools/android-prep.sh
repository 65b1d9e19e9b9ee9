#!/usr/bin/env bash
# Build step run by Maven at generate-sources: copies the sources that are in the build (all of src/main/java but the
# files listed in build/app/excluded.txt), makes R classes and the resource apk with Debian's aapt2, and writes
# Robolectric's test config.
# Args: <project root> <target dir> <app package> <own R packages, colon separated>
set -euo pipefail
ROOT=$1; T=$2; PKG=$3; MODPKGS=$4
FW=/usr/share/android-framework-res/framework-res.apk
A=$T/android; mkdir -p "$A/aar" "$A/flat" "$A/assets" "$A/test-config/com/android/tools"

# 1. sources in the build
rm -rf "$T/java-src"; mkdir -p "$T/java-src"
(cd "$ROOT/src/main/java" && tar cf - .) | (cd "$T/java-src" && tar xf -)
{ grep -v '^\s*#' "${EXCLUDED:-$ROOT/build/app/excluded.txt}" || true; } | sed 's/\s*#.*//' | while read -r f; do
  [ -n "$f" ] && rm -rf "$T/java-src/$f"
done

# 2. AAR resources
FLATS=()
for aar in "$A"/aars-main/*.aar; do
  n=$(basename "$aar" .aar); d="$A/aar/$n"
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$aar" -d "$d"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$A/flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$A/flat/$n.zip"
    FLATS+=(-R "$A/flat/$n.zip")
  fi
done
rm -f "$A/flat/app.zip"
aapt2 compile --dir "$ROOT/src/main/res" -o "$A/flat/app.zip"
cp "$ROOT/src/main/AndroidManifest.xml" "$A/AndroidManifest.xml"
rm -rf "$A/assets"; cp -r "$ROOT/src/main/assets" "$A/assets"

# 3. link: one R for the app package, copied into each own module package; ids of the hand-written
#    com.quararen.switchenv.R stay as they are (stable ids)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link -I "$FW" --manifest "$A/AndroidManifest.xml" --auto-add-overlay -A "$A/assets" "${FLATS[@]}" "$A/flat/app.zip" \
  --java "$T/generated-sources/r" --extra-packages "$MODPKGS" --stable-ids "$ROOT/build/app/build-tools/stable-ids.txt" \
  --output-text-symbols "$A/R.txt" -o "$A/resources.ap_"

# 4. R classes for each AAR package, holding only that AAR's symbols with the final ids
java "$ROOT/build/app/build-tools/GenLibR.java" "$A/R.txt" "$T/generated-sources/r" "$A/aar"

# 5. classes of the test-only AARs (androidx.test) for Robolectric
mkdir -p "$T/test-classes"
for aar in "$A"/aars-test/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > "$A/test-classes.jar" && unzip -qo "$A/test-classes.jar" -x 'META-INF/MANIFEST.MF' -d "$T/test-classes"
done

# 6. Robolectric's config
cat > "$A/test-config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$A/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$A/assets
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
P
