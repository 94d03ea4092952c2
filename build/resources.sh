#!/bin/bash
# Builds the plug-in's resources (package id 0x53, ids fixed by R.java) and the host stand-in's
# resources (package id 0x7f, ids fixed by stubs/host/res-ids.txt), and tells Robolectric where
# they are. Usage: resources.sh <project dir> <target dir>
set -euo pipefail
base=$1 target=$2
fw=/usr/share/android-framework-res/framework-res.apk
out=$target/res
rm -rf "$out" && mkdir -p "$out/plugin" "$out/host"

# one "pkg:type/name = 0x..." line per R.java field (style fields name dotted styles)
awk '/static final class/ {type=$5} /static final int [A-Za-z0-9_]+ = 0x/ {
        name=$5; if (type == "style") gsub("_", ".", name); sub(";", "", $7);
        print "com.netease.pluginopenaccount:" type "/" name " = " $7 }' \
    "$base/src/main/java/com/netease/pluginopenaccount/R.java" > "$out/plugin-ids.txt"

aapt2 compile --dir "$base/src/main/res" -o "$out/plugin/compiled.zip"
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --package-id 0x53 \
    --allow-reserved-package-id --stable-ids "$out/plugin-ids.txt" --auto-add-overlay \
    -o "$out/plugin/resources.ap_" "$out/plugin/compiled.zip"

aapt2 compile --dir "$base/stubs/host/res" -o "$out/host/compiled.zip"
aapt2 link -I "$fw" --manifest "$base/stubs/host/AndroidManifest.xml" \
    --stable-ids "$base/stubs/host/res-ids.txt" -o "$out/host/resources.ap_" "$out/host/compiled.zip"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/plugin/resources.ap_
android_custom_package=com.netease.pluginopenaccount
PROPS
