/*
 * Declares a sub-interface of ServerManager that adds no members of its own.
 */
package billing.common;

import billing.server.ServerManager;

public interface LoginManager extends ServerManager {
    
}
