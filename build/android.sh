#!/usr/bin/env bash
# Maven runs this before compiling: it puts the classes of the aars that it copied to target/aars
# (target/test-aars for the tests) on the classpaths, and makes R for the app, gov.lanrario.pay and
# every aar, and the resource apk that Robolectric reads, with one aapt run.
set -e
cd "$(dirname "$0")/.."
res=(-S src/main/res -S stubs/res)
packages=gov.lanrario.pay:com.github.paolorotolo.appintro
for aar in target/aars/*.aar target/test-aars/*.aar; do
    dir=target/exploded/$(basename "$aar" .aar)
    classes=target/classes
    if [[ $aar == target/test-aars/* ]]; then classes=target/test-classes; fi
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    if [[ $classes == target/test-classes ]]; then continue; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$packages" -F target/resources.ap_
