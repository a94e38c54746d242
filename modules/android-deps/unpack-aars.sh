#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to $1/aar-files: res/ and AndroidManifest.xml stay in $1/aars/<name>/ for
# aapt, classes.jar and libs/*.jar are merged into $1/classes (this module's jar). $1/aars/packages.txt lists
# each AAR's package (for aapt's --extra-packages).
set -euo pipefail
target=$1
mkdir -p "$target/aars" "$target/classes"
: > "$target/aars/packages.txt.new"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
    done
    touch "$dir/.done"
  fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aars/packages.txt.new"
done
mv "$target/aars/packages.txt.new" "$target/aars/packages.txt"
