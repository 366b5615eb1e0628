#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars (their classes go into
# target/classes), then has Debian's aapt build the app's resources and the R classes of every
# package that uses them, compiled here into target/classes (the first commit's androidx/cardview/R.java,
# which the compiler leaves out, must not hide the generated one). Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res=(-S src/main/res)
pkgs=com.cymeza.basecommon:com.cymeza.network:com.cymeza.respirator:haitao.library.picker:androidx.savedstate:androidx.lifecycle.viewmodel
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  case $(basename "$d") in
    jiecaovideoplayer-*)   # refers to the old support library's AppCompat: point it at androidx's, as Jetifier does
      printf 'rule android.support.v7.app.** androidx.appcompat.app.@1\nrule android.support.v7.view.** androidx.appcompat.view.@1\n' > "$T/jarjar/rules.txt"
      java -cp "$T/jarjar/*" org.pantsbuild.jarjar.Main process "$T/jarjar/rules.txt" "$d/classes.jar" "$d/jetified.jar"
      mv "$d/jetified.jar" "$d/classes.jar" ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  case $(basename "$d") in
    lifecycle-*|savedstate-*|support-compat-*) continue ;;   # aapt 1 refuses these res folders
  esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$pkgs"

find "$T/generated-sources/r" -name R.java | sort > "$T/r-sources.txt"
# ids are compiled into the classes that use them: when they change, have the compiler rebuild everything
sum=$(cat $(cat "$T/r-sources.txt") | sha1sum)
[ "$sum" = "$(cat "$T/r.sha1" 2>/dev/null)" ] || rm -rf "$T/maven-status"
echo "$sum" > "$T/r.sha1"
javac -nowarn -Xlint:-options -source 8 -target 8 -encoding UTF-8 -d "$T/classes" @"$T/r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cymeza.breathcloud
PROPS
