#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (classes onto the class path, res/ for aapt),
# links app + library resources with aapt (aapt1) against the API 29 framework,
# generates R.java for the app and each library package, and writes Robolectric's
# com/android/tools/test_config.properties.
# usage: android-res.sh BASEDIR BUILDDIR FRAMEWORK_APK "PACKAGES_WITH_OWN_R" "APP_LIBRARY_PACKAGES"
# (the app's own library packages get an R of the app's resources too)
set -euo pipefail
BASE=$1; OUT=$2; FW=$3; OWN_R=" ${4:-} "; LIB_PKGS=(${5:-})
MAIN_LIST=$OUT/aar-main.txt      # written by dependency:build-classpath (compile+runtime AARs)
TEST_LIST=$OUT/aar-test.txt      # all AARs, test scope included
AARS=$OUT/aars; GEN=$OUT/generated-sources/r; AP=$OUT/resources.ap_
mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes" "$GEN"

unpack() { # $1 = aar file, $2 = where its classes go
  local aar=$1 dest=$2 name; name=$(basename "$aar" .aar)
  local d=$AARS/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # aapt2-only syntax that aapt1 rejects, rewritten in the unpacked copy:
    #  <id name="x"/>  ->  <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/> (re-declaring a framework attr) -> <attr name="android:x"/>
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( ?/>)#<item type="id" name="\1"\2#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      #  forward references "@id/x" (aapt1 wants the id defined first) -> "@+id/x"
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'; done
  return 0
}

RES_ARGS=(); PKGS=()
IFS=: read -r -a MAIN <<<"$(cat "$MAIN_LIST")"
for aar in "${MAIN[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$OUT/classes"
  d=$AARS/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library needs an R only if it has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [[ "$OWN_R" != *" $pkg "* ]]; then PKGS+=("$pkg"); fi
done
IFS=: read -r -a ALL <<<"$(cat "$TEST_LIST")"
for aar in "${ALL[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat "$MAIN_LIST"):" in *":$aar:"*) ;; *) unpack "$aar" "$OUT/test-classes";; esac
done

PKGS+=("${LIB_PKGS[@]}")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
FW_ARGS=(-M "$BASE/src/main/AndroidManifest.xml" -I "$FW")

# aapt1 aborts with "First type is not attr!" when type id 0x01 holds anything but attr.
# If the app's <public> declarations put attr elsewhere (e.g. 0x7f04....), every other
# resource type must get a type id too, so that 0x01 stays empty: a dry run lists the
# types, and one entry of each type the app did not pin is pinned in a generated overlay.
PINS=$(cat "$BASE"/src/main/res/values*/*.xml 2>/dev/null | grep -o '<public [^>]*>' || true)
ATTR_TID=$(echo "$PINS" | grep 'type="attr"' | head -1 | sed -n 's/.*id="0x7f\(..\).*/\1/p')
GENRES=$OUT/generated-res; rm -rf "$GENRES"; mkdir -p "$GENRES/values"
if [ -n "$ATTR_TID" ] && [ "$ATTR_TID" != "01" ]; then
  DRY=$OUT/aapt-dryrun; rm -rf "$DRY"; mkdir -p "$DRY"; cp -r "$BASE/src/main/res" "$DRY/res"
  grep -l '<public ' "$DRY"/res/values*/*.xml | xargs rm -f
  aapt package -f --auto-add-overlay "${FW_ARGS[@]}" -S "$DRY/res" "${RES_ARGS[@]}" -F "$DRY/dry.ap_" >/dev/null
  USED=" $(echo "$PINS" | sed -n 's/.*type="\([^"]*\)".*id="0x7f\(..\).*/\1=\2/p' | sort -u | tr '\n' ' ')"
  USED_TIDS=" $(echo "$USED" | tr ' ' '\n' | sed -n 's/.*=//p' | tr '\n' ' ')"
  next=2
  { echo '<resources>'
    aapt dump resources "$DRY/dry.ap_" | sed -n 's/.*spec resource 0x7f...... [^:]*:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' |
      awk '!seen[$1]++' | while read -r type name; do
        case "$USED" in *" $type="*) continue;; esac
        while case "$USED_TIDS" in *" $(printf %02x $next) "*) true;; *) false;; esac; do next=$((next+1)); done
        echo "  <public type=\"$type\" name=\"$name\" id=\"0x7f$(printf %02x $next)0000\" />"
        next=$((next+1))
      done
    echo '</resources>'; } > "$GENRES/values/public-types.xml"
fi

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors "${FW_ARGS[@]}" \
  -S "$BASE/src/main/res" -S "$GENRES" "${RES_ARGS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$AP"
set +x

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$AP
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
PROPS
