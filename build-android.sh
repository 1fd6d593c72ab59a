#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied (classes
# into target/classes, test-only ones into target/test-classes), then makes R for the app and each
# library package, and the resource apk Robolectric loads, with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
libres=()
for aar in $T/aars-main/*.aar $T/aars-test/*.aar; do
    [ -f "$aar" ] || continue
    out=$T/classes
    case "$aar" in $T/aars-test/*) out=$T/test-classes ;; esac
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ $out = $T/classes ] && [ -d "$d/res" ] && libres+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${libres[@]}" -A src/main/assets \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat:android.support.mediacompat:cn.pedant.SweetAlert:com.pnikosis.materialishprogress \
    -J $T/generated-sources/r -F $T/resources.ap_
