package su.obvaza.artixadmin.connection;

/** The connection id of the current thread; the data layer reads it to pick the database. */
public class ObvazaAdminContextHolder {

	private static final ThreadLocal<String> connectionId = new ThreadLocal<String>();

	public static String getConnectionId() {
		return connectionId.get();
	}

	public static void setConnectionId(String id) {
		connectionId.set(id);
	}

}
