#!/usr/bin/env bash
# Maven's generate-sources step (see pom.xml): unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes on the main or test class path, makes R with Debian's aapt from
# src/main/res and the AARs' res, and tells Robolectric where the compiled resources are.
set -e
T=target
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  mkdir -p $out
  for a in $T/aar/$kind/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo $j -d $out -x 'META-INF/*'; fi
    done
  done
done

res=''; pkgs=''
for d in $(ls -d $T/aar/main/*/ | sort); do
  if [ -d ${d}res ]; then res="$res -S ${d}res"; fi
  pkgs="$pkgs $(grep -o 'package="[^"]*"' ${d}AndroidManifest.xml | cut -d'"' -f2)"
done
pkgs=$(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd: -)

mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages $pkgs -J $T/generated-sources/r -F $T/resources.ap_

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.pribeno.marcli.pribeno\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
