/*
 * Keeps one JDBC connection to a MySQL database and reopens it lazily: getConnection calls
 * openConnection, which connects only when checkConnection finds no open connection, so callers
 * may close the connection after a query. updateSQL and createTable run statements through
 * getConnection and pass any failure to the ExceptionLogger instead of throwing it.
 */
package me.ObsaZo.PointsAPI.MySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * One connection to jdbc:mysql://host:port/database. Callers may close it after a query;
 * getConnection opens it again.
 */
public class MySQL {

	private String url;
	private String user;
	private String password;
	private Connection connection;

	public MySQL(JavaPlugin plugin, String host, int port, String database, String user, String password) {
		this.url = "jdbc:mysql://" + host + ":" + port + "/" + database;
		this.user = user;
		this.password = password;
	}

	/**
	 * Opens a connection unless one is open.
	 */
	public void openConnection() {
		// A failed connect leaves the field as it was, so getConnection can then return null or a
		// closed connection.
		if (!checkConnection()) try {
			connection = DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			ExceptionLogger.log(e);
		}
	}

	public void closeConnection() {
		try {
			if (connection != null) connection.close();
		} catch (SQLException e) {
			ExceptionLogger.log(e);
		}
		// Cleared even when close fails, so the next getConnection opens a new connection.
		connection = null;
	}

	/**
	 * @return true while a connection is open
	 */
	public boolean checkConnection() {
		try {
			// A failing isClosed counts as closed, which makes openConnection try again.
			return connection != null && !connection.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public Connection getConnection() {
		openConnection();
		return connection;
	}

	public void updateSQL(String sql) {
		try (Statement st = getConnection().createStatement()) {
			st.executeUpdate(sql);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
	}

	public void createTable(String name, String columns) {
		updateSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")");
	}
}
