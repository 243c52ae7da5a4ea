#!/usr/bin/env bash
# Makes R and the resource apk from the app's res and the androidx AARs' res; puts the AARs' classes on the class path.
set -euo pipefail
t=target; gen=$t/generated-sources/aapt; mkdir -p $gen $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res); pk=()
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $t/classes && jar xf ../../$d/classes.jar && rm -rf META-INF)
  [ -d $d/res ] && find $d/res -name "*.xml" -path "*values*" -exec sed -i -E "s#<id name=(\"[^\"]*\")/>#<item type=\"id\" name=\1/>#g" {} +
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && res+=(-S $d/res) && pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -A src/main/assets --extra-packages "$(IFS=:; echo "${pk[*]}")" -J $gen -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.yh.jhds.mi\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/res" "$PWD/src/main/assets" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
