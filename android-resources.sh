#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar and target/test-aar, makes R with Debian's aapt from the manifest, src/main/res and the
# AARs' res, and writes Robolectric's test_config.properties.
set -euo pipefail
t=target
app=com.security.turbo.proxy.zebra
framework=/usr/share/android-framework-res/framework-res.apk
gen=$t/generated-sources/r
rm -rf $t/aar-x $gen
mkdir -p $t/aar-x/ids/values $gen $t/classes $t/test-classes/com/android/tools
: > $t/aar-x/ids.txt

# Classes: each classes.jar (and libs/*.jar) unpacked into the class folders that both compilers
# and surefire read; test-only AARs into test-classes.
for aar in $t/aar/*.aar $t/test-aar/*.aar; do
  dir=$t/aar-x/$(basename "$aar" .aar)
  [ -d "$dir" ] && continue
  unzip -qo "$aar" -d "$dir"
  case "$aar" in $t/aar/*) out=$t/classes ;; *) out=$t/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/MANIFEST.MF'
  done
done

# Resources: rewrite what aapt 1 can't read, and declare every library id up front.
res_args=()
packages=()
for aar in $t/aar/*.aar; do
  dir=$t/aar-x/$(basename "$aar" .aar)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[^/>]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  [ -f "$dir/R.txt" ] && awk '$1 == "int" && $2 == "id" {print $3}' "$dir/R.txt" >> $t/aar-x/ids.txt
done
sort -u $t/aar-x/ids.txt | awk 'BEGIN {print "<resources>"} {print "  <item type=\"id\" name=\"" $1 "\"/>"}
  END {print "</resources>"}' > $t/aar-x/ids/values/ids.xml

aapt package -f -m --auto-add-overlay -J $gen -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" -S $t/aar-x/ids -I $framework -F $t/resources.ap_

# R for each library package: nested classes that extend the app's R, whose static fields they
# resolve through. androidx.drawerlayout and androidx.recyclerview keep the R in src/main/java.
appR=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$appR"
types=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$appR")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  case "$pkg" in "$app" | androidx.drawerlayout | androidx.recyclerview) continue ;; esac
  mkdir -p "$gen/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for type in $types; do echo "    public static class $type extends $app.R.$type {}"; done
    echo "}"
  } > "$gen/${pkg//.//}/R.java"
done

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$app
EOF
