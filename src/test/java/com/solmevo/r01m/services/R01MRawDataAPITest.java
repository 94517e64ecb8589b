package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDataStoreException;

class R01MRawDataAPITest {
	@Test
	void aDelegateThatIsNotRegisteredIsADataStoreError() {
		R01MDataStoreException ex = assertThrows(R01MDataStoreException.class,
				() -> new R01MRawDataAPI(new R01MUserContext()).getPathSeparator());
		assertTrue(ex.getCause() instanceof BzdConfigException);
	}
}
