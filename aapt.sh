#!/usr/bin/env bash
# Run by the build in target/, with the project's folder as $1. Puts each AAR's classes on the
# class path of its scope; then Debian's aapt links the app's res with the res of each main AAR
# that has some, and writes R for the app and for those libraries, and the resource package.
set -e
S=; P=
for a in $(find aars -name '*.aar'); do
  d=aar/${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
  case $a in aars/main/*) o=classes;; *) o=test-classes;; esac
  unzip -qqo $d/classes.jar -d $o
  if [ $o = classes ] && [ -d $d/res ]; then
    S="$S -S $d/res"
    P="$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$1/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$1/src/main/res" $S \
  --extra-packages "${P#:}" -J generated-sources/r -F resources.ap_
