#!/usr/bin/env bash
# Builds the resource package with Debian's aapt: src/main/res and each AAR's res/ (unpacked by
# modules/android-deps), R classes for the manifest's package, every package the code takes R from and the
# AARs' packages; then writes Robolectric's test_config.properties with this build's paths.
set -euo pipefail
root=$(cd "$1" && pwd)
target=$2
port=$3
aars="$root/modules/android-deps/target/aars"
mkdir -p "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools" "$target/res-out"
# Packages whose R the code names (imported, or used unqualified in the package itself).
code_packages="app ivi app.ivi app.res ru.valvonex.sdk ru.valvonex.tools ru.valvonex.player com.talnemex.tele2
  com.galbero.tv.obverix app.tv.client.main app.tv.client.core app.tv.client.channel
  app.tv.client.starttv app.tv.android.main app.tv.main app.tv.mobile.core app.mobile.core app.tv.start.core
  app.client.modules.amediateka app.core"
extra=$( (echo "$code_packages"; cat "$aars/packages.txt") | tr -s ' \n' '\n' | grep -v '^$' | sort -u | paste -sd: -)
args=()
for dir in "$aars"/*/res; do [ -d "$dir" ] && args+=(-S "$dir"); done
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -1)
package_path=${package//.//}
stamp="$target/res-out/.stamp"
# Build settings as resources: the ivi catalogue API's base URL names this machine's stand-in port.
settings="$target/res-settings/values/settings.xml"
mkdir -p "$(dirname "$settings")"
cat > "$settings.new" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="base_ivi_url" translatable="false">http://127.0.0.1:$port/ivi/</string>
</resources>
XML
cmp -s "$settings.new" "$settings" && rm "$settings.new" || { mv "$settings.new" "$settings"; rm -f "$stamp"; }
# ... and as code: the port of app.core.AppBuildConfig's server URLs.
code="$target/generated-sources/settings/app/core/BuildSettings.java"
mkdir -p "$(dirname "$code")"
cat > "$code.new" <<JAVA
package app.core;

/** Written by the build (modules/app/aapt.sh) from the Maven property app.server.port. */
final class BuildSettings {
    static final int SERVER_PORT = $port;
}
JAVA
cmp -s "$code.new" "$code" && rm "$code.new" || mv "$code.new" "$code"
if [ ! -f "$stamp" ] || [ -n "$(find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$root/src/main/assets" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$target/generated-sources/r"/* "$target/res-public"
  base=(package -f -m --auto-add-overlay --no-version-vectors
    -M "$root/src/main/AndroidManifest.xml"
    -I /usr/share/android-framework-res/framework-res.apk)
  [ -d "$root/src/main/assets" ] && base+=(-A "$root/src/main/assets")
  # First pass: which resources res/ defines; then pin the holders' numbers for those and build for real.
  mkdir -p "$target/res-first"
  aapt "${base[@]}" -S "$root/src/main/res" -S "$target/res-settings" "${args[@]}" -J "$target/res-first"
  python3 "$(dirname "$0")/public_ids.py" "$root/src/main/java" "$target/res-first/$package_path/R.java" \
    "$target/res-public/values/public.xml"
  aapt "${base[@]}" -S "$target/res-public" -S "$root/src/main/res" -S "$target/res-settings" "${args[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/res-out/resources.ap_"
  touch "$stamp"
fi
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/res-out/resources.ap_
android_custom_package=$package
PROPS
