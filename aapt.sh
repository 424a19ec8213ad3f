#!/usr/bin/env bash
# Build step, run by Maven in generate-sources: unpacks the support library's AARs (copied to
# target/aars-* by maven-dependency-plugin) onto the class paths (target/classes, and
# target/test-aar-classes for the tests alone), and runs Debian's aapt once to make R for the app
# and each library, and target/resources.ap_ with the resources and assets.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar generated-sources/r classes test-aar-classes
res=() packages=()
for aar in aars-compile/*.aar aars-test/*.aar; do
	dir=aar/$(basename "$aar" .aar)
	out=classes
	case $aar in aars-test/*) out=test-aar-classes ;; esac
	unzip -qo "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
	done
	if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
	if [ -s "$dir/R.txt" ]; then
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
	fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	-A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
