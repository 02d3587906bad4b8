/*
 * Test fixtures: reset empties and refills the billing_test PostgreSQL database, and startServer
 * resets it and starts a billing server reachable over RMI. startDirectory starts an in-memory
 * LDAP directory, and value reads one result of a query.
 */
package billing;

import billing.common.LoginManager;
import billing.server.BillingServer;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
* Makes the test database billing_test anew from db/schema.sql and the test data
*/
public class TestDatabase {

	public static final String URL = "jdbc:postgresql://127.0.0.1:5432/billing_test";

	// the RMI address of the last server started, ending in /
	public static String rmiUrl;

	// a billing server over a new test database, on a free port
	public static LoginManager startServer() throws Exception {
		reset();
		int port;
		// Port 0 asks the system for a free port, which is read and released before the registry
		// binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		BillingServer.start(port);
		rmiUrl = "rmi://127.0.0.1:" + port + "/";
		// The stub comes through the registry lookup, so tests call the server over RMI as a
		// client would.
		return (LoginManager)Naming.lookup(rmiUrl + "LoginManager");
	}

	// the stand-in roaming directory of stubs/roaming.ldif, on the port of the test settings
	public static InMemoryDirectoryServer startDirectory() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=isp,dc=example");
		// A null schema accepts the roamingRategroup class and its attributes without defining
		// them.
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("roaming", 11389));
		InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
		// true clears the directory before the import.
		directory.importFromLDIF(true, "stubs/roaming.ldif");
		directory.startListening();
		return directory;
	}

	public static void reset() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				Statement s = c.createStatement()) {
			ResultSet rs = s.executeQuery("select 1 from pg_database where datname = 'billing_test'");
			// PostgreSQL has no create database if not exists, hence the check first.
			if (!rs.next())
				s.execute("create database billing_test");
		}
		try (Connection c = DriverManager.getConnection(URL, "postgres", ""); Statement s = c.createStatement()) {
			// Dropping and recreating public removes every table of an earlier run before the
			// schema and sample scripts run again.
			s.execute("drop schema public cascade; create schema public");
			s.execute(new String(Files.readAllBytes(Paths.get("db/schema.sql"))));
			s.execute(new String(Files.readAllBytes(Paths.get("db/sample.sql"))));
		}
	}

	public static Object value(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "postgres", ""); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery(sql)) {
			// The first column of the first row, or null when there are no rows.
			return rs.next() ? rs.getObject(1) : null;
		}
	}
}
