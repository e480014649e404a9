#!/usr/bin/env bash
# Installs what is missing and starts the services the app and its tests use.
# Safe to run again: whatever already answers is left alone. Run as root.
set -uo pipefail
cd "$(dirname "$0")/.."
export DEBIAN_FRONTEND=noninteractive
KAFKA_LIB=/var/lib/ci-kafka/lib
SCHEMA=business/src/main/resources/schema.sql

up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_for() { # SECONDS COMMAND...: retry COMMAND once a second
  local i
  for ((i = 0; i < $1; i++)); do "${@:2}" >/dev/null 2>&1 && return 0; sleep 1; done
  return 1
}
die() { echo "$1: FAILED ($2)" >&2; exit 1; }
detach() { # LOG COMMAND...: run COMMAND in the background, detached from this script
  setsid -w nohup "${@:2}" >"$1" 2>&1 </dev/null &
}
apt_install() { # runs apt-get update only when the install fails (e.g. no package lists)
  apt-get install -y -q "$@" >>/var/log/ci-apt.log 2>&1 ||
    { apt-get update -q >>/var/log/ci-apt.log 2>&1 && apt-get install -y -q "$@" >>/var/log/ci-apt.log 2>&1; }
}
command -v curl >/dev/null || apt_install curl || die curl "apt-get install failed, see /var/log/ci-apt.log"

# MariaDB 3306: database face, loaded from the schema file.
SQL="mysql -uroot -h127.0.0.1"
if ! mysqladmin -uroot -h127.0.0.1 ping >/dev/null 2>&1; then
  install -d -o mysql -g mysql /run/mysqld
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
  wait_for 60 mysqladmin -uroot -h127.0.0.1 ping || die mariadb "no answer on 3306"
fi
$SQL -e 'CREATE DATABASE IF NOT EXISTS face DEFAULT CHARACTER SET utf8mb4' || die mariadb "create database face"
if [ -f "$SCHEMA" ]; then
  $SQL face <"$SCHEMA" || die mariadb "loading $SCHEMA"
  echo "mariadb: up on 3306, database face loaded from $SCHEMA"
else
  echo "mariadb: up on 3306, database face (no $SCHEMA yet)"
fi

# Redis 6379.
if ! redis-cli -h 127.0.0.1 ping 2>/dev/null | grep -q PONG; then
  mkdir -p /var/lib/redis /var/log/redis
  redis-server --daemonize yes --bind 127.0.0.1 -::1 --port 6379 --save "" --appendonly no \
    --dir /var/lib/redis --logfile /var/log/redis/ci.log
  wait_for 30 sh -c 'redis-cli -h 127.0.0.1 ping | grep -q PONG' || die redis "no answer on 6379"
fi
echo "redis: up on 6379"

# ZooKeeper 2181 (its admin web server is off: it would take port 8080).
zk_ok() { (exec 3<>/dev/tcp/127.0.0.1/2181 && printf srvr >&3 && grep -q '^Mode' <&3) 2>/dev/null; }
if ! zk_ok; then
  [ -x /usr/share/zookeeper/bin/zkServer.sh ] || apt_install zookeeper ||
    die zookeeper "apt-get install failed, see /var/log/ci-apt.log"
  datadir=$(sed -n 's/^dataDir=//p' /etc/zookeeper/conf/zoo.cfg)
  mkdir -p "${datadir:?no dataDir in zoo.cfg}" && [ -w "$datadir" ] || die zookeeper "dataDir $datadir not writable"
  SERVER_JVMFLAGS="-Xmx256m -Dzookeeper.admin.enableServer=false" \
    setsid /usr/share/zookeeper/bin/zkServer.sh start >/var/log/ci-zookeeper.log 2>&1 </dev/null
  wait_for 60 zk_ok || die zookeeper "no answer on 2181, see /var/log/zookeeper"
fi
echo "zookeeper: up on 2181"

# ClickHouse 9000 (native) and 8123 (HTTP), with cluster "default" for "on cluster" DDL.
ch() { clickhouse-client --distributed_ddl_task_timeout=60 -q "$1"; }
command -v clickhouse-server >/dev/null || apt_install clickhouse-server clickhouse-client ||
  die clickhouse "apt-get install failed, see /var/log/ci-apt.log"
cmp -s .ci/clickhouse/cluster.xml /etc/clickhouse-server/config.d/ci-cluster.xml ||
  install -D -m 644 .ci/clickhouse/cluster.xml /etc/clickhouse-server/config.d/ci-cluster.xml
if ! ch "select 1" >/dev/null 2>&1; then
  install -d -o clickhouse -g clickhouse /var/lib/clickhouse /var/log/clickhouse-server
  detach /var/log/clickhouse-server/ci-stdout.log \
    su -s /bin/sh clickhouse -c "exec clickhouse-server --config=/etc/clickhouse-server/config.xml"
  wait_for 60 ch "select 1" || die clickhouse "no answer on 9000, see /var/log/clickhouse-server"
fi
# A running server picks up a changed config.d file within a few seconds.
has_cluster() { [ "$(ch "select count() from system.clusters where cluster = 'default'")" = 1 ]; }
wait_for 30 has_cluster ||
  die clickhouse "cluster default not in system.clusters"
# Retried: after a ZooKeeper restart the server's first call finds its old session expired.
ddl_ok() {
  ch "create table if not exists ci_ddl_check on cluster default (a Int32) ENGINE = MergeTree() order by a" &&
    ch "drop table ci_ddl_check on cluster default"
}
wait_for 30 ddl_ok || die clickhouse "on cluster DDL"
[ "$(curl -fsS 'http://127.0.0.1:8123/?query=select%201')" = 1 ] || die clickhouse "no answer on 8123"
echo "clickhouse: up on 9000 and 8123, on cluster DDL works"

# Kafka 9092 (ZooKeeper mode), jars from Maven Central.
if ! up 9092; then
  if [ ! -f "$KAFKA_LIB/kafka_2.13-3.7.2.jar" ]; then
    rm -rf "$KAFKA_LIB.tmp"
    mvn -B -q -f .ci/kafka/pom.xml dependency:copy-dependencies -DincludeScope=runtime \
      -DoutputDirectory="$KAFKA_LIB.tmp" >/var/log/ci-kafka-fetch.log 2>&1 &&
      mv "$KAFKA_LIB.tmp" "$KAFKA_LIB" || die kafka "fetching the jars, see /var/log/ci-kafka-fetch.log"
  fi
  # A broker that was killed leaves its node in ZooKeeper until its session expires (18 s);
  # until then a new broker exits at once, so it is started again while it is not up.
  kafka_up() {
    up 9092 && return 0
    [ -n "${KAFKA_PID:-}" ] && kill -0 "$KAFKA_PID" 2>/dev/null && return 1
    detach /var/log/ci-kafka.log java -Xmx512m -cp "$KAFKA_LIB/*" kafka.Kafka "$PWD/.ci/kafka/server.properties"
    KAFKA_PID=$!
    return 1
  }
  wait_for 120 kafka_up || die kafka "no answer on 9092, see /var/log/ci-kafka.log"
fi
echo "kafka: up on 9092"

# SSO stand-in 18080, accepting the token sso-good-token.
sso_ok() { curl -fsS 'http://127.0.0.1:18080/verify?access_token=sso-good-token' | grep -q '"success":true'; }
if ! up 18080; then
  detach /var/log/ci-sso.log java stubs/sso/SsoStandIn.java 18080 sso-good-token
  wait_for 60 sso_ok || die sso "no answer on 18080, see /var/log/ci-sso.log"
fi
sso_ok 2>/dev/null || die sso "port 18080 is taken by something else"
echo "sso stand-in: up on 18080"
