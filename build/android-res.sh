#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has listed the AAR files in target/aars/{main,test}.path.
#
#  1. unzips each AAR into target/aars/{main,test}/<name>/ and puts its classes
#     (classes.jar + libs/*.jar) into target/classes (main AARs) or target/test-classes
#     (test-only AARs), where kotlinc, javac and surefire see them;
#  2. runs aapt over the app's res/ and every AAR's res/: R.java for the app and for
#     every library package -> target/generated-sources/aapt, binary resources ->
#     target/android/resources.ap_;
#     Debian's framework-res.apk is API 29; attrs of newer APIs that AAR resources use
#     (androidx.core: android:lStar) are given to aapt by a tiny extra "android" package
#     built here with their real IDs, read from android-all's android.R$attr;
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources).
#
# usage: android-res.sh <basedir> <build dir> <app package> <framework-res.apk> <java.home>
set -euo pipefail
BASE=$1
OUT=$2
PKG=$3
FRAMEWORK_RES=$4
JHOME=$5
MANIFEST=$BASE/src/main/AndroidManifest.xml

log() { echo "[android-res] $*"; }

# --- 0. tools (Debian packages); installed only when missing ------------------------
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f "$FRAMEWORK_RES" ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    log "installing ${need[*]} with apt-get"
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q "${need[@]}" >/dev/null 2>&1 \
      || { apt-get update -q >/dev/null && apt-get install -y -q "${need[@]}" >/dev/null; }
  else
    echo "[android-res] missing ${need[*]}: run 'apt-get install aapt android-framework-res unzip' as root" >&2
    exit 1
  fi
fi

# --- 1. AAR classes ---------------------------------------------------------------------
# Each jar is unzipped on its own so that META-INF/*.kotlin_module files, which kotlinc
# needs to find top-level functions, can be renamed apart (two AARs may use one name).
extract_classes() { # <aar dir> <dest>
  local aar=$1 dest=$2 name jar tmp f
  name=$(basename "$aar")
  tmp=$(mktemp -d)
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$tmp"
  done
  rm -f "$tmp/META-INF/MANIFEST.MF"
  if [ -d "$tmp/META-INF" ]; then
    for f in "$tmp"/META-INF/*.kotlin_module; do
      if [ -f "$f" ]; then mv "$f" "$tmp/META-INF/${name}__$(basename "$f")"; fi
    done
  fi
  mkdir -p "$dest"
  cp -R "$tmp"/. "$dest"/
  rm -rf "$tmp"
}

RES_ARGS=(-S "$BASE/src/main/res")
PACKAGES=()
COUNT=0
for scope in main test; do
  dest=$OUT/classes
  [ "$scope" = test ] && dest=$OUT/test-classes
  rm -rf "$OUT/aars/$scope"
  mkdir -p "$OUT/aars/$scope"
  [ -s "$OUT/aars/$scope.path" ] || continue
  IFS=: read -r -a files < "$OUT/aars/$scope.path" || true  # no trailing newline
  for file in "${files[@]}"; do
    [ -f "$file" ] || continue
    aar=$OUT/aars/$scope/$(basename "$file" .aar)
    unzip -q -o "$file" -d "$aar"
    COUNT=$((COUNT + 1))
    extract_classes "$aar" "$dest"
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      # AARs are written for aapt2; Debian's aapt (v1) does not know <id name="x"/>
      find "$aar/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      RES_ARGS+=(-S "$aar/res")
    fi
    if [ -f "$aar/AndroidManifest.xml" ]; then
      p=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
      if [ -n "$p" ] && [ "$p" != "$PKG" ]; then PACKAGES+=("$p"); fi
    fi
  done
done
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)
log "$COUNT AARs, $(( ${#RES_ARGS[@]} / 2 )) res dirs, $(printf '%s\n' "${PACKAGES[@]}" | sort -u | wc -l) library packages"

# --- 2. aapt ----------------------------------------------------------------------------
GEN=$OUT/generated-sources/aapt
APK=$OUT/android/resources.ap_
rm -rf "$GEN" "$OUT/android"
mkdir -p "$GEN" "$OUT/android"

# framework attrs newer than Debian's framework-res (API 29), in the resources or the manifest -> shim package
INCLUDES=(-I "$FRAMEWORK_RES")
res_dirs=()
for ((i = 1; i < ${#RES_ARGS[@]}; i += 2)); do res_dirs+=("${RES_ARGS[i]}"); done
grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=|\?android:(attr/)?[A-Za-z0-9_]+)' "${res_dirs[@]}" "$MANIFEST" \
  | sed -E 's/^name="android://; s/"$//; s/^android://; s/=$//; s/^\?android:(attr\/)?//' \
  | sort -u > "$OUT/android/used-attrs.txt"
aapt dump resources "$FRAMEWORK_RES" 2>/dev/null \
  | sed -nE 's#^ *spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+):.*#\1#p' \
  | sort -u > "$OUT/android/framework-attrs.txt"
missing=$(comm -23 "$OUT/android/used-attrs.txt" "$OUT/android/framework-attrs.txt")
if [ -n "$missing" ]; then
  ANDROID_ALL=$(cat "$OUT/aars/android-all.path")
  SHIM=$OUT/android/framework-shim
  mkdir -p "$SHIM/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SHIM/AndroidManifest.xml"
  {
    echo '<resources>'
    "$JHOME/bin/javap" -constants -cp "$ANDROID_ALL" 'android.R$attr' \
      | sed -nE 's/^ *public static final int ([A-Za-z0-9_]+) = (-?[0-9]+);$/\1 \2/p' \
      | while read -r name id; do
          if grep -qx "$name" <<< "$missing"; then
            printf '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$name" "$id"
          fi
        done
    echo '</resources>'
  } > "$SHIM/res/values/attrs.xml"
  log "framework attrs missing from $(basename "$FRAMEWORK_RES"), added from android-all: $(grep -o 'attr name="[^"]*"' "$SHIM/res/values/attrs.xml" | cut -d'"' -f2 | paste -sd' ' -)"
  aapt package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -F "$OUT/android/framework-shim.apk"
  INCLUDES+=(-I "$OUT/android/framework-shim.apk")
fi

# aapt's warnings about the shim's sparse attr table are expected; hide them
set +e
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${RES_ARGS[@]}" \
  "${INCLUDES[@]}" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$APK" > "$OUT/android/aapt.log" 2>&1
rc=$?
set -e
grep -vE 'ResourceType W .*(entry count inconsistent|is beyond type entryCount)' "$OUT/android/aapt.log" || true
[ $rc -eq 0 ] || { echo "[android-res] aapt failed ($rc)" >&2; exit $rc; }
# the app's R.java is tracked in src/main/java with the same ids (pinned by res/values/public.xml)
rm -f "$GEN/$(echo "$PKG" | tr . /)/R.java"
log "R classes: $(find "$GEN" -name R.java | wc -l), resources: $APK"

# --- 3. Robolectric build-system config -------------------------------------------------
CFG=$OUT/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PKG
EOF
