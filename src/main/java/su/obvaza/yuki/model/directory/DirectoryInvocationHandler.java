/*
 * Proxy handler that runs model calls on a new worker thread while the calling thread polls every
 * 100 ms for completion. Property-change methods and setClazz are exempt and run directly. The
 * caller's connection id is copied into the worker so DAO work uses the same connection. After
 * each waitTimeout seconds of waiting, the exception notifier asks the user what to do. A
 * CLOSE_APP answer ends the wait and sets a flag that makes every later proxied call on this
 * handler send a close event and throw.
 */
package su.obvaza.yuki.model.directory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.yuki.model.ModelExceptionNotifier;

public class DirectoryInvocationHandler<T> implements InvocationHandler{

	/**
	 * Set only on a CLOSE_APP answer and never cleared, so once true, every later proxied call on
	 * this handler throws.
	 */
	private AtomicBoolean timeCloseApp=new AtomicBoolean(false);
	private static Logger log=LoggerFactory.getLogger(DirectoryInvocationHandler.class);
	/**
	 * Seconds between "still waiting" prompts, read from a system property with a default of 10.
	 */
	private int waitTimeout=Integer.getInteger("yuki.base.recive.data.wait_timeout", 10);
	
	public DirectoryInvocationHandler(Object directoryModel){	
		this.directoryModel=directoryModel;
	}
	private Object directoryModel;

	class DirectoryThread extends Thread{
		/**
		 * Set last in run, after result or exception, so the caller reads them only once this is
		 * true.
		 */
		private  boolean successOperation=false;
		
		private  Object result=null;
		private  Throwable exception=null;
		
		public DirectoryThread(String name) {
			super(name);
		}

		public  Object getResult() {
			return result;
		}
		public Throwable getException() {
			return exception;
		}
		public void setException(Throwable exception) {
			this.exception = exception;
		}
		public void setResult(Object result) {
			this.result = result;
		}
		
		public boolean isSuccessOperation() {
			return successOperation;
		}
		public void setSuccessOperation(boolean successOperation) {
			this.successOperation = successOperation;
		}
		
		
	}
	@Override
	public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
		log.trace("method name: {}", method.getName());
		// Listener registration and firing, and setClazz, bypass both the worker thread and the
		// close check.
		if (!method.getName().contains("PropertyChange") && !method.getName().equals("setClazz")) {
			if (timeCloseApp.get()) {
				log.info("User want close this app...");
				DirectoryModelFactory.getExceptionNotifier().sendCloseEvent();
				throw new RuntimeException("The application must be closed");
			}
			final String connectionId = ObvazaAdminContextHolder.getConnectionId();
			DirectoryThread t = new DirectoryThread("DAOThread") {
				@Override
				public void run() {
					ObvazaAdminContextHolder.setConnectionId(connectionId);
					try {
						// InvocationTargetException wraps what the model threw; its cause is kept
						// so the caller rethrows the model's own exception. Other reflection
						// failures are only logged and leave the result null.
						setResult(method.invoke(directoryModel, args));
					} catch (InvocationTargetException exception) {
						setException(exception.getTargetException());
					} catch (Exception e) {
						log.error("{}", e);
					}
					// Reached on every path, so the polling loop ends even when the call failed.
					setSuccessOperation(true);
				}
			};
			t.start();
			int counter = 1;
			while (!t.isSuccessOperation()) {
				Thread.sleep(100);
				// counter is compared before incrementing, so with the default of 10 the prompt
				// fires at counters 100, 200 and so on, which is every 10 s of 100 ms sleeps. Any
				// answer other than CLOSE_APP keeps waiting.
				if (counter++ % (waitTimeout * 10) == 0 && DirectoryModelFactory.getExceptionNotifier() != null) {
					ModelExceptionNotifier.UserAnswer answer = DirectoryModelFactory.getExceptionNotifier().sendMessage(new RuntimeException("Долгое время ожидания"));
					if (ModelExceptionNotifier.UserAnswer.CLOSE_APP.equals(answer)) {
						timeCloseApp.set(true);
						DirectoryModelFactory.getExceptionNotifier().sendCloseEvent();
						break;
					}
				}
			}
			// Rethrown on the calling thread so callers see the same exceptions as a direct call.
			if (t.getException() != null) {
				throw t.getException();
			}
			return t.getResult();
		} else {
			return method.invoke(directoryModel, args);
		}
	}
}
