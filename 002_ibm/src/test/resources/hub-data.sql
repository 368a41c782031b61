-- The traffic hub: twelve feeds of links 101-103, every 5 minutes up to 2026-12-09 08:05, one after the
-- current report; predictions at the feed's time, not the server's.
INSERT INTO DATEX_II.TRAFFICSPEED SELECT 'TS' || L || '-' || X, 30 + L - 100 + X, DATEADD('MINUTE', -5 * X, TIMESTAMP '2026-12-09 08:05:00')
FROM SYSTEM_RANGE(0, 11) R(X), SYSTEM_RANGE(101, 103) K(L);
INSERT INTO TMDD.LINKSTATUS SELECT CAST(L AS VARCHAR), 120 + X, DATEADD('MINUTE', -5 * X, TIMESTAMP '2026-12-09 08:05:00'), 'A', 'TS' || L || '-' || X
FROM SYSTEM_RANGE(0, 11) R(X), SYSTEM_RANGE(101, 103) K(L);
UPDATE TPTOOL.TPTOOL_CONFIG SET STRING_VALUE = 'false' WHERE CONFIG_NAME = 'PREDICTIONS_ON_SERVER_TIME';
INSERT INTO CACHE.JOB_TRIGGERS VALUES ('AdapterTrigger', 'Weights', 'Adapter', 'TriggerAdapter', '0 0 0 1 1 ? 2099', 'Prediction');
