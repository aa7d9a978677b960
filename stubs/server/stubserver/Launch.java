// Part of the replacement web service (stubs/server): the launch check.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class Launch {

	static void register(StubServer s) {
		// The counters the splash stores: the versions of the Doctor (14), Hospital (15) and
		// Pharmacy (16) lists and of the ads; the help texts; the newest app version.
		s.on("GetUpdateStatus", p -> {
			Map<String, Object> status = new LinkedHashMap<>();
			status.put("DoctorUpdateStatus", s.counter("cat14"));
			status.put("HospitalUpdateStatus", s.counter("cat15"));
			status.put("MedicalUpdateStatus", s.counter("cat16"));
			status.put("AdUpdateStatus", String.valueOf(s.counter("Ad")));
			status.putAll(s.map("help"));
			status.putAll(s.map("version"));
			return StubServer.ok(status);
		});
	}
}
