package com.elvatix.adunion;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A listener of any interface that notes each call as "method arg1 arg2 ...". */
public class Recorder implements InvocationHandler {
	public final List<String> events = new ArrayList<>();
	/** The arguments of the last call that had any. */
	public Object[] lastArgs;
	private final boolean print;

	public Recorder(boolean print) {
		this.print = print;
	}

	/** Runs on the main looper what is due now, then what falls due in the next ms. */
	public static void runFor(long ms) {
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public <T> T as(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		lastArgs = args == null ? lastArgs : args;
		StringBuilder event = new StringBuilder(method.getName());
		for (int i = 0; args != null && i < args.length; i++) {
			event.append(' ').append(args[i]);
		}
		events.add(event.toString());
		if (print) {
			System.out.println(event);
		}
		return null;
	}
}
