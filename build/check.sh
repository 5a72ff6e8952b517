#!/usr/bin/env bash
# Quick compile check into a private folder (several people can run it at once on one tree):
# makes R from the current resources, then runs javac over src/main/java and stubs/ less the
# pom's excludes. Usage: bash build/check.sh [outdir]; prints javac's errors.
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-$(mktemp -d)}; mkdir -p "$OUT/r" "$OUT/classes"
[ -f target/cp.txt ] || mvn -q -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
[ -d target/aar-classes ] || mvn -q -o generate-sources >/dev/null
PKGS=$(for m in target/aar/*/AndroidManifest.xml; do [ -d "$(dirname "$m")/res" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | paste -sd:)
RES=$(for d in target/aar/*/res; do echo -n " -S $d"; done)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J "$OUT/r" --extra-packages "$PKGS" || exit 1
EXCL=$(sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml | sed 's#\.#\\.#g; s#\*\*#.*#g; s#\([^.]\)\*#\1[^/]*#g' | paste -sd'|')
find src/main/java stubs "$OUT/r" -name '*.java' | { if [ -n "$EXCL" ]; then grep -vE "src/main/java/($EXCL)$"; else cat; fi; } > "$OUT/files.txt"
javac -nowarn -Xmaxerrs 20000 -encoding UTF-8 --release 17 -d "$OUT/classes" \
  -cp "target/aar-classes:$(cat target/cp.txt)" @"$OUT/files.txt" 2>&1 | grep -v '^Note:'
