#!/usr/bin/env bash
# Links every Kotlin file of src/main/java that the pom's left-out list does not name into
# target/kotlin-src, the folder kotlinc compiles (kotlinc has no excludes; javac's list is the pom's).
# usage: kotlin-sources.sh BASEDIR BUILDDIR
set -euo pipefail
BASE=$1; OUT=$2/kotlin-src
rm -rf "$OUT"; mkdir -p "$OUT"
LEFT=$(sed -n '/<!-- left-out:begin -->/,/<!-- left-out:end -->/s#.*<exclude>\(.*\)</exclude>.*#\1#p' "$BASE/pom.xml")
cd "$BASE/src/main/java"
find . -name '*.kt' | sed 's#^\./##' | while read -r f; do
  grep -qxF "$f" <<<"$LEFT" && continue
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$OUT/$f"
done
