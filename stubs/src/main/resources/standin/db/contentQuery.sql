-- Stand-in data for the content query database (connection contentQueryConnection, H2 in memory):
-- value tables of list metadata. H2 runs this script (INIT) on every new connection, so it is idempotent.
CREATE TABLE IF NOT EXISTS provinces (code VARCHAR(2) PRIMARY KEY, name_es VARCHAR(100), name_eu VARCHAR(100));
MERGE INTO provinces KEY(code) VALUES
	('01','Araba','Araba'),
	('20','Gipuzkoa','Gipuzkoa'),
	('48','Bizkaia','Bizkaia');
CREATE TABLE IF NOT EXISTS municipalities (code VARCHAR(5) PRIMARY KEY, province VARCHAR(2), name_es VARCHAR(100), name_eu VARCHAR(100));
MERGE INTO municipalities KEY(code) VALUES
	('01059','01','Vitoria-Gasteiz','Vitoria-Gasteiz'),
	('20069','20','San Sebastián','Donostia'),
	('20045','20','Irún','Irun'),
	('48020','48','Bilbao','Bilbo');
