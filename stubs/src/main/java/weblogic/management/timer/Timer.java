/* Stand-in for the absent application-server class weblogic.management.timer.Timer: the JDK's JMX timer, which also runs outside an MBean server. */
package weblogic.management.timer;

public class Timer extends javax.management.timer.Timer {
	public Timer() {
		super();
	}
}
