/*
 * Waits until checkVisualization returns true for the configured name and visibility, then
 * registers a client and hands over to a ConnectingState with the new id. connect performs one
 * check right away. If that check fails, it starts the inherited timer, and onTick repeats the
 * check each period until it succeeds or throws. Any exception hands the context to the state
 * chosen by toErrorState.
 */
package _3S.CoDeSys.state.target;

import _3S.CoDeSys.device.exceptions.RegistrationFailedException;
import _3S.CoDeSys.online.request.OnlineRequest;
import _3S.CoDeSys.state.ErrorId;
import _3S.CoDeSys.state.StateKind;
import _3S.CoDeSys.state.VisuState;
import _3S.CoDeSys.WebVisu.Globals;
import _3S.CoDeSys.WebVisu.model.ClientId;

/**
 * VisuOnTarget state while client registration.
 */
public class RegisteringState extends TimedState {
	
	private boolean registering;
	/**
	 * Both values are read from Globals.visuInfo when the state is created, so Globals.visuInfo
	 * must be assigned before then.
	 */
	private final String visuName = Globals.visuInfo.getName();
	private final boolean visuVisible = Globals.visuInfo.isVisible();

	/**
	 * Instance constructor.
	 * @param context The context to use.
	 */
	public RegisteringState(VisuContext context) {
		super(context);
	}
	
	
	@Override
	protected void onTick() {
		// avoid double processing
		if(registering)
			return;
		
		// The flag skips a tick that arrives while an earlier tick is still running; the finally
		// block clears it even when registration throws.
		try {
			registering = true;
			
			try {
				if (checkRegistration()) {
					// The timer is stopped before the state switch, so no later tick repeats the
					// registration.
					stopTimer();
					getContext().setState(new ConnectingState(getContext(), registerClient()));
				}
			} catch (Exception exception) {
				// After stopTimer this instance can never restart polling, because startTimer
				// throws on a stopped timer.
				stopTimer();
				getContext().setState(toErrorState(exception));
			}
		} finally {
			registering = false;
		}
	}

	/**
	 * Checks the given visualization.
	 * @throws Exception 
	 */
	private boolean checkRegistration() throws Exception {
		OnlineRequest request = new OnlineRequest(getContext().getOnlineDevice());
		return request.checkVisualization(visuName, visuVisible);
	}

	@Override
	public VisuState connect() {
		try {
			if (checkRegistration()) {
				return new ConnectingState(getContext(), registerClient());
			} else {
				// Not available yet: polling continues every timerPeriod (100 ms in TimedState)
				// and the context stays in this state.
				startTimer();
				return this;
			}
		} catch (Exception exception) {
			return toErrorState(exception);
		}
	}

	@Override
	public StateKind getStateKind() {
		return StateKind.RegisteringInVisualization;
	}

	@Override
	public ClientId getClientId() {
		return ErrorId.InvalidId.toClientId();
	}

	
	/**
	 * Tries to register a client using the context's registration data.
	 */
	private ClientId registerClient() {
		OnlineRequest request = new OnlineRequest(getContext().getOnlineDevice());
		// clientId starts as the invalid id and is passed to registerClient, whose return value is
		// the not-supported flag.
		ClientId clientId = ErrorId.InvalidId.toClientId();
		boolean notSupported = request.registerClient(getContext().getRegistrationData(), clientId);
		
		// This call throws for ids in the error range, so the print and return below run only for
		// a valid id.
		checkRegistrationResult(clientId, notSupported);
		
		System.out.println("Client registered... ID: "+clientId.getValue());
		
		return clientId;
	}

	/**
	 * Checks the registration result.
	 * @param clientId The resulting client id.
	 * @param notSupported The notSupported flag.
	 */
	private void checkRegistrationResult(ClientId clientId, boolean notSupported) {
		// Ids below ErrorRangeStart are valid and are accepted without further checks.
		if(clientId.isLessThan( ErrorId.ErrorRangeStart.toClientId() ))
			return;
		
		String textKey;
		// The not-supported flag takes priority over the id. Otherwise the id selects the text
		// key: an id equal to NoMoreMemory gives RegisterClient_Error_NoMoreMemory, and error ids
		// that match no case give Registration_Error_Unknown.
		if(notSupported) //Visu is not supported by running CoDeSys application
			textKey = "RegisterClient_Error_Visunotsupported";
		else if(clientId.getValue() == ErrorId.NoMoreMemory.toClientId().getValue())
			textKey = "RegisterClient_Error_NoMoreMemory";
		else if(clientId.getValue() == ErrorId.InvalidApplication.toClientId().getValue())
			textKey = "RegisterClient_Error_InvalidApplication";
		else
			textKey = "Registration_Error_Unknown";

		throw new RegistrationFailedException(textKey);
	}


}
