/*
 * Checks the state machine of VisuContext without a network: each test builds a context whose
 * device answers through a function of the request text, calls connect, disconnect or other state
 * methods, and inspects the resulting state kind, error code, message or client id. Background
 * polling is observed with waitFor. Latches hold a reply back to show what happens when disconnect
 * races a running request.
 */
package _3S.CoDeSys.state.target;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import common.InvalidStateException;

import _3S.CoDeSys.device.online.OnlineDevice;
import _3S.CoDeSys.device.online.OnlineException;
import _3S.CoDeSys.state.ErrorCode;
import _3S.CoDeSys.state.ErrorId;
import _3S.CoDeSys.state.ErrorState;
import _3S.CoDeSys.state.StateKind;
import _3S.CoDeSys.state.VisuEvent;
import _3S.CoDeSys.state.VisuState;
import _3S.CoDeSys.WebVisu.Globals;
import _3S.CoDeSys.WebVisu.WebVisu;
import _3S.CoDeSys.WebVisu.model.ClientId;
import _3S.CoDeSys.WebVisu.model.ResultHolder;

/**
 * The rules of the states, against a device whose replies the test gives.
 */
public class StateRulesTest {

	/**
	 * A device that answers each request with replies.apply(request).
	 */
	public static OnlineDevice device(Function<String, String> replies) {
		// The URL and the zero timeout are never used, because send is overridden and no
		// connection is opened.
		return new OnlineDevice("unused", 0) {
			@Override
			public String send(String request) {
				return replies.apply(request);
			}
		};
	}

	/**
	 * Waits up to ten seconds for the condition.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 tries 50 ms apart give the ten seconds; the final assert fails the test if the
		// condition is still false.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * A context of a WebVisu named Visu1, with the device in Globals as WebVisu.init sets it.
	 */
	private static VisuContext context(Function<String, String> replies) {
		// The WebVisu is neither initialized nor started, so no paint timer runs; only its name
		// and size serve as registration data.
		WebVisu visu = new WebVisu();
		visu.setName("Visu1");
		visu.setSize(300, 200);
		Globals.visuInfo = visu;
		Globals.onlineDevice = device(replies);
		VisuContext context = new VisuContext();
		context.setWebVisu(visu);
		return context;
	}

	@Test
	void rejectedRegistrationsBecomeErrorStatesWithTheirTextKeys() {
		Object[][] cases = {
				{ ErrorId.NoMoreMemory, true, "RegisterClient_Error_Visunotsupported" },
				{ ErrorId.NoMoreMemory, false, "RegisterClient_Error_NoMoreMemory" },
				{ ErrorId.InvalidApplication, false, "RegisterClient_Error_InvalidApplication" },
				{ ErrorId.ErrorRangeStart, false, "Registration_Error_Unknown" } };
		for (Object[] c : cases) {
			// The reply writes the ErrorId as a signed int, which Integer.parseInt reads back to
			// the same bits; for example, NoMoreMemory with the not-supported flag true yields the
			// Visunotsupported key instead of the NoMoreMemory one.
			int id = ((ErrorId)c[0]).toClientId().getValue();
			VisuState state = context(r -> r.startsWith("CHECK") ? "OK true" : "OK " + id + " " + c[1]).getState().connect();
			assertEquals(StateKind.Error, state.getStateKind());
			assertEquals(c[2], state.getErrorMessage());
		}
	}

	@Test
	void pollsWhileTheVisualizationIsMissingAndWhileTheClientIsNotReady() throws Exception {
		AtomicInteger checks = new AtomicInteger();
		AtomicInteger queries = new AtomicInteger();
		// CHECK answers false twice and true on its third call, and every request other than CHECK
		// and REGISTER fails as client not ready until the third, so registration must keep
		// polling both.
		VisuContext context = context(r -> {
			if (r.startsWith("CHECK"))
				return "OK " + (3 == checks.incrementAndGet());
			if (r.startsWith("REGISTER"))
				return "OK 5 false";
			return 3 == queries.incrementAndGet() ? "OK" : "ERR CLIENT client 5 not ready";
		});
		context.setState(context.getState().connect());
		// connect returns while the polling goes on, so the kind is still
		// RegisteringInVisualization here.
		assertEquals(StateKind.RegisteringInVisualization, context.getState().getStateKind());
		waitFor(() -> StateKind.RegisteredInVisualization == context.getState().getStateKind());
		assertEquals(5, context.getState().getClientId().getValue());
		assertEquals(3, checks.get());
		assertEquals(3, queries.get());
	}

	@Test
	void disconnectDuringAQueryGoesOffline() throws Exception {
		CountDownLatch querying = new CountDownLatch(1);
		CountDownLatch disconnected = new CountDownLatch(1);
		// Every request blocks until the test has disconnected, and querying signals that one is
		// in flight.
		VisuContext context = context(r -> {
			querying.countDown();
			try {
				disconnected.await();
			} catch (InterruptedException ex) {
			}
			return "OK";
		});
		context.setOnlineDevice(Globals.onlineDevice);
		ConnectingState connecting = new ConnectingState(context, new ClientId(5));
		context.setState(connecting);
		querying.await();
		// Disconnect answers Offline at once, while the blocked request has not yet returned.
		assertEquals(StateKind.Offline, connecting.disconnect().getStateKind());
		disconnected.countDown();
		// Once the blocked request returns, the context must end Offline rather than keep the
		// connecting state.
		waitFor(() -> connecting != context.getState());
		assertEquals(StateKind.Offline, context.getState().getStateKind());
	}

	@Test
	void errorsOfTheDeviceMapToErrorStatesOrKeepTheState() {
		// An OnlineException from the device maps to OnlineError, ERR DEMO to DemoModeExpired, and
		// an exception that is no DeviceException to UnknownError.
		assertEquals(ErrorCode.OnlineError, context(r -> {
			throw new OnlineException("unreachable");
		}).getState().connect().getErrorCode());
		assertEquals(ErrorCode.DemoModeExpired, context(r -> "ERR DEMO demo mode expired").getState().connect().getErrorCode());
		assertEquals(ErrorCode.UnknownError, context(r -> {
			throw new IllegalStateException("broken");
		}).getState().connect().getErrorCode());
		// another DeviceException keeps the state
		assertEquals(StateKind.RegisteringInVisualization,
				context(r -> "ERR BUSY device busy").getState().connect().getStateKind());
	}

	@Test
	void callsThatTheStateCannotServeThrow() {
		VisuContext context = context(r -> "ERR CLIENT client 5 not ready");
		// Before setOnlineDevice the context has no device to give.
		assertThrows(InvalidStateException.class, context::getOnlineDevice);
		context.setOnlineDevice(Globals.onlineDevice);
		ConnectingState connecting = new ConnectingState(context, new ClientId(5));
		assertThrows(InvalidStateException.class, connecting::connect);
		connecting.disconnect();
		// Once disconnected, the connecting state refuses to start its timer.
		assertThrows(InvalidStateException.class, connecting::startTimer);
		assertThrows(InvalidStateException.class, new RunningState(context, new ClientId(5))::connect);
		VisuEvent event = new VisuEvent(new ClientId(5), null);
		// The context's own state here is still the initial state, which cannot request paint
		// data.
		assertThrows(InvalidStateException.class,
				() -> context.getState().sendGetPaintData(event, new ResultHolder<VisuState>(null)));
		VisuState error = new ErrorState(context, ErrorCode.OnlineError, "unreachable");
		assertThrows(InvalidStateException.class, error::connect);
		assertThrows(InvalidStateException.class, error::sendGetPaintDataFinished);
		// Only disconnect leaves the error state, back to the Offline initial state.
		assertEquals(StateKind.Offline, error.disconnect().getStateKind());
	}
}
