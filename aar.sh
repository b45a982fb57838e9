#!/bin/bash
# Lets Maven use aars: one asked for as a jar is installed as its classes.jar, and all aars' classes, with
# R classes made from their R.txt, go into aars.jar.
set -e
M=~/.m2/repository T=$(mktemp -d) N=2130706432
[ -f aars.jar ] || jar cf aars.jar -C $T .
until mvn -B dependency:resolve >$T/l; do
  e=$(grep 'not be resolved' $T/l) || exit 1
  for x in $(grep -o '[^ ,]*\.[^ ,]*:jar:[^ ,:]*' <<<$e | sort -u); do
    IFS=: read g n _ v <<<$x; d=$M/${g//.//}/$n/$v
    mvn -B -q dependency:get -Dartifact=$g:$n:$v:aar -Dtransitive=false
    unzip -p $d/$n-$v.aar classes.jar >$d/$n-$v.jar; echo $n-$v.jar\>= >>$d/_remote.repositories
  done
done
mvn -B -q dependency:list -DoutputFile=$T/l
for x in $(grep -o '[^ ]*:[^ ]*' $T/l); do IFS=: read g n _ v _ <<<$x; f=$M/${g//.//}/$n/$v/$n-$v.aar
  [ -f $f ] || continue
  rm -rf $T/x; unzip -qo $f classes.jar R.txt AndroidManifest.xml -d $T/x || :
  unzip -qo $T/x/classes.jar -d $T/c
  p=$(grep -o 'package="[^"]*' $T/x/AndroidManifest.xml | cut -c10-)
  [ -s $T/x/R.txt ] && mkdir -p $T/j/$p && awk -v n=$((N+=4096)) -v p=$p 'BEGIN{print "package "p";public class R{"}
$2!=t{if(t)print "}";t=$2;print "public static class "t"{"}
$1=="int"{print "public static int "$3"="n++";"}
$1!="int"{$1=$2="";sub(/^ */,"");sub(/ /,"=");print "public static int[] "$0";"}
END{print "}}"}' $T/x/R.txt >$T/j/$p/R.java
done
javac -nowarn -d $T/c $(find $T/j -name R.java)
rm aars.jar; jar cf aars.jar -C $T/c .
