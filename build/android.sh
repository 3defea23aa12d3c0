#!/usr/bin/env bash
# Joins the support library AARs to the Maven build (Maven leaves .aar files off every classpath):
# "main" explodes target/aar-files/*.aar, puts their classes into target/classes and makes R
# (app and libraries) with Debian's aapt; "test" puts the test AARs' classes into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target

explode() { # explode <aar folder> <classes folder>
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    rm -rf "$T/aars/$n"; mkdir -p "$T/aars/$n" "$2"
    (cd "$T/aars/$n" && jar xf "$f")
    for j in "$T/aars/$n/classes.jar" "$T/aars/$n"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"
    echo "$n"
  done
}

if [ "${1:-main}" = test ]; then
  explode "$T/test-aar-files" "$T/test-classes" > /dev/null
  exit 0
fi

names=$(explode "$T/aar-files" "$T/classes")
res=(-S src/main/res)
for n in design appcompat-v7 recyclerview-v7 $names; do
  case " ${res[*]} " in *" $T/aars/$n/res "*) continue;; esac
  [ -d "$T/aars/$n/res" ] && res+=(-S "$T/aars/$n/res")
done
pkgs=$(for n in $names; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aars/$n/AndroidManifest.xml" | head -1; done | sort -u | paste -sd:)
mkdir -p "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=co.lanritra.www.altalimalmutamyiz
PROPS
