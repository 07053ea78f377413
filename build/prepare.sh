#!/usr/bin/env bash
# Runs in generate-sources (maven-antrun-plugin): unpacks the AARs that Maven copied into
# target/aar-files and target/test-aar-files, assembles the app sources that the build compiles
# (src/main/java minus build/left-out.txt), compiles the resources with Debian's aapt into R for the
# app and each library package, writes BuildConfig and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aars" "$t/aar-classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/generated-sources/app"

# 1. AARs: classes, libs, res, manifest and R.txt of each; classes onto the class path.
unpack() { # aar, classes dir
    local aar=$1 out=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$t/aars/$name
    if [ -e "$dir/.done" ]; then return 0; fi
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" || [ $? -eq 11 ]
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$out" || [ $? -eq 11 ]
        fi
    done
    if [ -d "$dir/res" ]; then
        # aapt1 knows no <id name=""/>, no format= on android: attrs and no forward @id references.
        find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"[[:space:]]+name="(android:[^"]*)"#<attr name="\1"#g'
        declare_ids "$dir/res" "$dir/res/values/aapt1_ids.xml"
    fi
    touch "$dir/.done"
}
declare_ids() { # res dir, output file: every @id/@+id name the res uses and no values file declares
    local res=$1 out=$2
    mkdir -p "$(dirname "$out")"
    rm -f "$out"
    local used declared
    used=$(grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$res" --include='*.xml' 2>/dev/null | sed -E 's#@\+?id/##' | sort -u || true)
    declared=$(cat "$res"/values*/*.xml 2>/dev/null | tr '\n' ' ' | grep -oE '<item[^>]*type="id"[^>]*>|<item[^>]*name="[^"]*"[^>]*type="id"[^>]*>' \
        | grep -oE 'name="[^"]*"' | cut -d'"' -f2 | sort -u || true)
    {
        echo '<?xml version="1.0" encoding="utf-8"?>'
        echo '<resources>'
        comm -23 <(echo "$used" | sed '/^$/d') <(echo "$declared" | sed '/^$/d') | sed 's#.*#    <item type="id" name="&"/>#'
        echo '</resources>'
    } > "$out"
}
for aar in "$t"/aar-files/*.aar; do if [ -f "$aar" ]; then unpack "$aar" "$t/aar-classes"; fi; done
for aar in "$t"/test-aar-files/*.aar; do if [ -f "$aar" ]; then unpack "$aar" "$t/test-aar-classes"; fi; done
# Each build starts from the library classes alone, so that no class of a file now left out stays.
rm -rf "$t/classes" "$t/test-classes"
cp -a "$t/aar-classes" "$t/classes"
cp -a "$t/test-aar-classes" "$t/test-classes"

# 2. The app sources that the build compiles: every first-commit file but those left out.
excl=$t/left-out.exclude
sed -E -e 's/[[:space:]]*#.*$//' -e '/^[[:space:]]*$/d' -e 's#^src/main/java/#/#' build/left-out.txt > "$excl"
rm -rf "$t/generated-sources/app"
cp -a src/main/java "$t/generated-sources/app"
while read -r f; do rm -f "$t/generated-sources/app$f"; done < "$excl"

# 3. Resources: the app's first, then every library's; R for the app and each library package.
declare_ids src/main/res "$t/app-ids/values/ids.xml"
args=(-S src/main/res -S "$t/app-ids")
pkgs=()
for dir in "$t"/aars/*/; do
    if [ -d "$dir/res" ]; then args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
        pkgs+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^sk\.seldanex\.sklad$' | paste -sd: -)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    "${args[@]}" -I "$fw" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

# 4. BuildConfig: a development build, so the server address setting is honoured.
mkdir -p "$t/generated-sources/r/sk/seldanex/sklad"
cat > "$t/generated-sources/r/sk/seldanex/sklad/BuildConfig.java" <<JAVA
package sk.seldanex.sklad;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "sk.seldanex.sklad";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 2000102;
    public static final String VERSION_NAME = "2.0.102";
}
JAVA

# 5. Robolectric reads the compiled resources and the manifest from here.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=sk.seldanex.sklad
PROPS
