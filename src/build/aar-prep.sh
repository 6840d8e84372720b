#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR into target/aars/{main,test}/<artifactId>-<version>.aar
# (plexus-archiver has no 'aar' unarchiver, so dependency:unpack cannot open them).
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
#  2. compiles app + library resources with Debian's aapt into target/resources.apk and
#     generates R.java for the app and for every library package (--extra-packages);
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=$(cd "$1" && pwd)
TARGET="$2"
mkdir -p "$TARGET"
TARGET=$(cd "$TARGET" && pwd)
FRAMEWORK_RES="${3:-/usr/share/android-framework-res/framework-res.apk}"
APP_PACKAGE="$4"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
GEN_R="$TARGET/generated-sources/r"
GEN_TEST_RES="$TARGET/generated-test-resources/robolectric"
APK="$TARGET/resources.apk"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack_aar() { # $1 = .aar file -> prints unpacked dir (uses the JDK's jar tool, no unzip needed)
  local dir="${1%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$1")
  echo "$dir"
}

extract_classes() { # $1 = unpacked aar dir, $2 = dest
  local aar="$1" dest="$2" j
  mkdir -p "$dest"
  for j in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$dest" && jar xf "$j")
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

res_args=()
lib_assets=()
pkgs=()
if [ -d "$BASEDIR/src/main/res" ]; then res_args+=(-S "$BASEDIR/src/main/res"); fi
for f in "$TARGET"/aars/main/*.aar; do
  [ -f "$f" ] || continue
  aar=$(unpack_aar "$f")
  extract_classes "$aar" "$TARGET/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
  if [ -d "$aar/assets" ] && [ -n "$(ls -A "$aar/assets")" ]; then lib_assets+=(-A "$aar/assets"); fi
  pkg=$(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && pkgs+=("$pkg")
done
for f in "$TARGET"/aars/test/*.aar; do
  [ -f "$f" ] || continue
  extract_classes "$(unpack_aar "$f")" "$TARGET/test-classes"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN_R"; mkdir -p "$GEN_R"
assets=()
if [ -d "$BASEDIR/src/main/assets" ]; then assets=(-A "$BASEDIR/src/main/assets"); fi
assets+=("${lib_assets[@]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN_R" --custom-package "$APP_PACKAGE" --extra-packages "$extra" \
  -F "$APK"
set +x

mkdir -p "$GEN_TEST_RES/com/android/tools"
cat > "$GEN_TEST_RES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
echo "aar-prep: $(ls "$TARGET"/aars/main/*.aar | wc -l) main AARs, $(ls "$TARGET"/aars/test/*.aar 2>/dev/null | wc -l) test AARs, R packages: $APP_PACKAGE:$extra"
