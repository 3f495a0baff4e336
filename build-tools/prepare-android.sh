#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class paths, links
# the app's and the AARs' resources with Debian's aapt and writes Robolectric's test config.
# Argument 1: the class path of the Jetifier processor (the antrun plugin's class path).
set -euo pipefail
T=target
U=$T/aar/unpacked
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$U" "$T/generated-sources/r"
mkdir -p "$U" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# Jetifier rewrites the support-library references of the refresh layout in place.
cat > "$T/Jetify.java" <<'JAVA'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;
public class Jetify {
    public static void main(String[] args) {
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null)
            .transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
JAVA

RES_ARGS=()
EXTRA=()
for aar in "$T"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dest="$T/classes"
    [ -f "$T/aar/main/$name.aar" ] || dest="$T/test-classes"
    if [[ $name == io.github.scwang90.* ]]; then
        java -cp "$1" "$T/Jetify.java" "$aar" "$T/aar/$name-jetified.aar"
        aar="$T/aar/$name-jetified.aar"
    fi
    d="$U/$name"
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$d/classes"
    for lib in "$d"/libs/*.jar; do [ -f "$lib" ] && unzip -q -o "$lib" -d "$d/classes"; done
    if [ -d "$d/classes" ]; then
        rm -rf "$d/classes/META-INF"
        cp -r "$d/classes/." "$dest/"
    fi
    if [ "$dest" = "$T/classes" ] && [ -d "$d/res" ]; then
        # aapt v1 does not read some of the newer resource syntax: rewrite it in the unpacked copy.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$d/res" \( -path '*/layout*' -o -path '*/xml*' \) -name '*.xml' -exec sed -i -E \
            -e 's#"@id/#"@+id/#g' {} +
        RES_ARGS+=(-S "$d/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        if [ -n "$pkg" ] && [ -d "$d/classes" ] && grep -rqs "${pkg//.//}/R\\$" "$d/classes"; then
            EXTRA+=("$pkg")
        fi
    fi
done

EXTRA_LIST=$(IFS=:; echo "${EXTRA[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" \
    --custom-package com.tellerel.core --extra-packages "$EXTRA_LIST" \
    -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tellerel.core
PROPS
