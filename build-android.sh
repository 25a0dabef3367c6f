#!/usr/bin/env bash
# Called by the root pom for each app module (argument: the module's folder), after Maven has
# copied its AARs to target/aars and target/test-aars. Unpacks them, puts their classes on the
# class paths, makes R and resources.ap_ with Debian's aapt, and writes Robolectric's test_config.
set -e
cd "$1"
T=$PWD/target
rm -rf "$T/aar" "$T/lstar"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/lstar/res/values"

unpack() { # AAR, folder for its classes
  local d="$T/aar/$(basename "$1" .aar)"
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
}
for f in "$T"/aars/*.aar; do unpack "$f" "$T/classes"; done
for f in "$T"/test-aars/*.aar; do [ -e "$f" ] && unpack "$f" "$T/test-classes"; done

# aapt 1 reads <id name="x"/> in values only as <item type="id" name="x"/>.
grep -rl '<id name=' "$T/aar" --include='*.xml' | xargs -r sed -i 's/<id name=/<item type="id" name=/g'

# android:attr/lStar (API 31), which androidx.core uses, is missing from Debian's framework-res.
echo '<manifest package="android"/>' > "$T/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$T/lstar/res/values/lstar.xml"
aapt package -f -x -M "$T/lstar/AndroidManifest.xml" -S "$T/lstar/res" -F "$T/lstar/lstar.apk"

res=() packages=""
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  packages="$packages:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -I "$T/lstar/lstar.apk" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${packages#:}" > "$T/aapt.log" 2>&1 || { cat "$T/aapt.log"; exit 1; }

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
EOF
