#!/bin/bash
# Unzips the AARs Maven copied, puts their classes on the class path and runs aapt for R.java and resources.ap_.
set -e
B=$1; T=$2; PKG=$3
JAR=${JAR:-jar}
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aapt-tmp"
unpack() { # aar-file dest-dir classes-dir
  local n=$(basename "$1" .aar) d="$T/aar/$(basename "$1" .aar)"
  if [ ! -f "$d/.stamp" ] || [ "$1" -nt "$d/.stamp" ] || [ ! -f "$3/.aar-classes" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$1")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$3" && "$JAR" xf "$j" && rm -rf META-INF); done
    touch "$d/.stamp"
  fi
}
for a in "$T"/aar-files/main/*.aar; do unpack "$a" "$T/aar" "$T/classes"; done
for a in "$T"/aar-files/all/*.aar; do
  [ -f "$T/aar-files/main/$(basename "$a")" ] || unpack "$a" "$T/aar" "$T/test-classes"
done
touch "$T/classes/.aar-classes" "$T/test-classes/.aar-classes"
newest=$(find "$B/src/main/AndroidManifest.xml" "$B/src/main/res" "$B/src/main/assets" "$T/aar-files" -newer "$T/resources.ap_" 2>/dev/null | head -1)
if [ -f "$T/resources.ap_" ] && [ -z "$newest" ]; then exit 0; fi
S=(-S "$B/src/main/res"); P=()
for d in "$T"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -f "$T/aar-files/main/$(basename "$d").aar" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$T/aapt-tmp/r"; mkdir -p "$T/aapt-tmp/r"
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/aapt-tmp/r" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -F "$T/aapt-tmp/resources.ap_"
(cd "$T/aapt-tmp/r" && find . -name R.java) | while read f; do
  mkdir -p "$(dirname "$T/generated-sources/r/$f")"
  cmp -s "$T/aapt-tmp/r/$f" "$T/generated-sources/r/$f" || cp "$T/aapt-tmp/r/$f" "$T/generated-sources/r/$f"
done
mv "$T/aapt-tmp/resources.ap_" "$T/resources.ap_"
