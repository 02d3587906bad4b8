package eleclipse.util.db;

/**
* A reader handed to the servers that read the billing database
*/
public interface RemoteReader extends IReader {
}
