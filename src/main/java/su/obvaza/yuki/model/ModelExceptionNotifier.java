/*
 * Callback contract for reporting a model exception and getting a UserAnswer back, plus signalling
 * a close event.
 */
package su.obvaza.yuki.model;

public interface ModelExceptionNotifier {
	
	public static enum UserAnswer {
		WAIT, CLOSE_APP, UNKNOWN
	}
	
	UserAnswer sendMessage(Exception e);
	
	boolean sendCloseEvent();
	

}
