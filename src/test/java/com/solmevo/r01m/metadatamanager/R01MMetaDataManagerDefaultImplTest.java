package com.solmevo.r01m.metadatamanager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Valores de un metaDato de tipo lista leídos por SQL de la conexión contentQueryConnection (r01n, H2 en memoria)
 */
class R01MMetaDataManagerDefaultImplTest {

	@Test
	void listMetaDataValuesFromDatabase() throws Exception {
		Properties props = new Properties();
		props.setProperty("metaDataOid","municipality");
		props.setProperty("metaDataValueColumnName","code");
		props.setProperty("metaDataValueDescriptionColumnName_es","name_es");
		props.setProperty("findAll_es","SELECT code, name_es FROM provinces ORDER BY code");
		props.setProperty("findByPrimaryKey_es","SELECT name_es FROM municipalities WHERE code='${metaDataValue}'");
		props.setProperty("findByProvince_es","SELECT code, name_es FROM municipalities WHERE province='${relatedMetaDataValue}' ORDER BY code");
		R01MMetaDataManager manager = new R01MMetaDataManagerDefaultImpl();
		manager.setProperties(props);

		assertArrayEquals(new String[][] {{"01","Araba"},{"20","Gipuzkoa"},{"48","Bizkaia"}},manager.findAll("es"));
		assertEquals("San Sebastián",manager.findByPrimaryKey("es","20069"));
		assertNull(manager.findByPrimaryKey("es","20069' OR '1'='1"));
		assertArrayEquals(new String[][] {{"20045","Irún"},{"20069","San Sebastián"}},manager.findByRelatedMetaData("es","province","20"));
	}
}
