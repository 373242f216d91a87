/*
 * Builds the main settings screen: pickers for operating system, country, operator, network type
 * and speed level, a status line, and the app's menu commands. The constructor restores the single
 * saved settings record from the user record store, or falls back to defaults, and then starts a
 * timer that runs RefreshTask every refreshInterval milliseconds. Choosing a country rebuilds the
 * operator picker through loadCarriers. saveSettings writes all pickers back as one pipe-separated
 * record and recomputes refreshInterval from the speed level, and commandAction routes each
 * command to a screen or task held by the owning MIDlet.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Timer;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class MainForm extends Form implements CommandListener, ItemStateListener {

	// Main Forms (UI) Definitions -----------------------------
	
	private Command exitCommand;
	private Command aboutCommand;
	private Command speedUpCommand;
	private Command hideCommand;
	private Command modeManagementCommand;
	private Command settingsCommand;
	public Command registerCommand;
	
	/**
	 * Created once in the constructor and started there with refreshTask; nothing in this class
	 * cancels it.
	 */
	private Timer timer;
	private RefreshTask refreshTask;
	private network mainApp;
	
	/**
	 * Name of the record store that holds the settings; saveSettings leaves it with exactly one
	 * record.
	 */
	public String userStoreName = "NAccUserNet";
	public RecordStore userStore;
	public String profileStoreName = "NAccProfile";
	public RecordStore profileStore;
	public BoostTask boostTask = null;
	/**
	 * Milliseconds between RefreshTask runs. The default 900,000 ms (15 minutes) matches speed
	 * level 2, which is the level selected when no settings are saved.
	 */
	public int refreshInterval = 15 * 60 * 1000;
	
	/**
	 * Each picker's entry order is part of the saved format, because the stored settings hold
	 * selected indices rather than labels.
	 */
	protected ChoiceGroup osChoice, operatorChoice, networkTypeChoice;
	protected ChoiceGroup countryChoice, frequencyChoice;	
	protected StringItem statusItem;
	
	/**
	 * Operator lists, one per country key of loadCarriers. A saved operator index only means
	 * something against the list of the saved country, so reordering or inserting entries changes
	 * what existing saved records select.
	 */
	private static String[] usCarriers = {"Verizon", "AT&T", "Sprint", "T-Mobile", "TracFone Wireless", "Alltel", "MetroPCS", 
		"U.S. Cellular", "Virgin Mobile", "Cricket", "其它"}; 
	private static String[] canadaCarriers = {"Rogers", "Bell", "Telus", "Sasktel", "MTS", "Airtel", "Fido", "Koodo Mobile",
		"PC Mobile", "Virgin Mobile", "其它"}; 
	private static String[] ukCarriers = {"O2", "Vodafone", "Orange", "T-Mobile", "3", "UK01", 
		"Virgin Mobile", "Easy Mobile", "Tesco Mobile", "Blyk", "其它"}; 
	private static String[] indonesiaCarriers = {"Telkomsel", "Indosat", "Excelcomindo", "Telkom", "Bakrie Telecom",
		"3", "Natrindo", "Mobile-8", "Smart Telecom", "Sampoerna Telekom", "其它"}; 	
	private static String[] indiaCarriers = {"Aircel", "Bharti Airtel", "Loop Mobile", "Vodafone", 
		"Idea Cellular", "Reliance", "Spice Communications", "Tata Indicom", "BSTN", "MTNL", "其它"}; 
	private static String[] netherlandsCarriers = {"KPN", "T-Mobile", "Vodafone", "LycaMobile", "Ortel Mobile",
		"TELE2 Mobiel", "Lebara Mobile", "Simyo", "Debitel", "Chippie", "其它"}; 	
	private static String[] germanyCarriers = {"T-Mobile", "Vodafone", "E-Plus", "O2", "Ortel Mobile",
		"TELE2 Mobile", "Simyo", "其它"}; 	
	private static String[] othersCarriers = {"AT&T", "Alltel", "O2", "Orange", "Sprint", 
		"T-Mobile", "Telefonica", "Verizon", "Vodafone", "其它"}; 	
	private static String[] franceCarriers = {"Orange", "SFR", "Bouygues Telecom", "Virgin Mobile", "NRJ Mobile",
		"TF1 MOBILE", "TELE2 MOBILE", "SIMPLICIME", "A-MOBILE", "VIRGIN MOBILE", "其它"}; 	
	private static String[] mexicoCarriers = {"Telcel", "Movistar", "Iusacell", "NEXTEL", "Unefon", "其它"}; 	
	
	/**
	 * Stays null if the resource fails to load; the ImageItem below is then built with no image.
	 */
	private Image ballImage = null;	
	
	public MainForm(network phoneApp) {
		super("网络加速");	
		
		mainApp = phoneApp; 	
		
		// Entries are appended in a fixed order, and the stored index of each picker depends on
		// that order.
		osChoice = new ChoiceGroup(mainApp.selectOsText, Choice.POPUP);
		osChoice.append(mainApp.symbianV6Label,null);
		osChoice.append(mainApp.symbianV7Label,null);
		osChoice.append(mainApp.symbianV8Label,null);
		osChoice.append(mainApp.symbianV9S60V3Label,null);
		osChoice.append(mainApp.symbianV9S60V5Label,null);
		osChoice.append(mainApp.otherOsLabel,null);
		
		operatorChoice = new ChoiceGroup(mainApp.selectOperatorText, Choice.POPUP);
		networkTypeChoice = new ChoiceGroup(mainApp.selectNetworkTypeText, Choice.POPUP);
		networkTypeChoice.append(mainApp.gprsLabel,null);
		networkTypeChoice.append(mainApp.edgeLabel,null);
		networkTypeChoice.append(mainApp.threeGLabel,null);
		networkTypeChoice.append(mainApp.hsdpaLabel,null);
		networkTypeChoice.append(mainApp.wifiLabel,null);
		networkTypeChoice.append(mainApp.otherNetworkLabel,null);
			
		// Index order here drives the index-to-key tables in itemStateChanged and loadSettings: 0
		// is the US list, 7 is the France list and 9 is the OTHERS list.
		countryChoice = new ChoiceGroup(mainApp.selectCountryText, Choice.POPUP);
		countryChoice.append(mainApp.usLabel,null);
		countryChoice.append(mainApp.canadaLabel,null);
		countryChoice.append(mainApp.ukLabel,null);
		countryChoice.append(mainApp.indonesiaLabel,null);
		countryChoice.append(mainApp.indiaLabel,null);
		countryChoice.append(mainApp.netherlandsLabel,null);
		countryChoice.append(mainApp.germanyLabel,null);
		countryChoice.append(mainApp.franceLabel,null);
		countryChoice.append(mainApp.mexicoLabel,null);
		countryChoice.append(mainApp.otherCountryLabel,null);

		// Speed levels 0 to 5 map to refresh periods in loadSettings and saveSettings; for
		// example, level 5 gives 60,000 ms and level 0 gives 36,000,000 ms (10 hours).
		frequencyChoice = new ChoiceGroup(mainApp.adjustSpeedLevelText, Choice.POPUP);
		frequencyChoice.append("0",null);
		frequencyChoice.append("1",null);
		frequencyChoice.append("2",null);
		frequencyChoice.append("3",null);
		frequencyChoice.append("4",null);
		frequencyChoice.append("5",null);
		
		statusItem = new StringItem(mainApp.currentModeText, mainApp.unnamedText, Item.HYPERLINK);

		// Create Commands
		registerCommand = new Command(mainApp.registerLabel, Command.SCREEN, 2);	
		speedUpCommand = new Command(mainApp.speedUpNowLabel, Command.SCREEN, 3);		
		modeManagementCommand = new Command(mainApp.modeManagementText, Command.SCREEN, 4);
		settingsCommand = new Command(mainApp.settingsText, Command.SCREEN, 5);
		aboutCommand = new Command(mainApp.aboutLabel, Command.SCREEN, 6);
		hideCommand = new Command(mainApp.hideLabel, Command.SCREEN, 7);		
		exitCommand = new Command(mainApp.exitLabel, Command.EXIT, 1);

		// Add Items to Main Form 	   	
		try {
		 	 // A failed load only prints a message, and construction continues with ballImage
		 	 // still null.
		 	 this.ballImage = Image.createImage("/ball601.png");
		 }
		 catch (Exception e) {System.out.println("Ouch.., ErrorForm Create Image Error...");}
		
		ImageItem ballImageItem = new ImageItem(null, this.ballImage, ImageItem.LAYOUT_CENTER|ImageItem.LAYOUT_NEWLINE_AFTER, null);
		this.append(ballImageItem);
		// The string is appended as its own item, so the image takes index 0, this string takes
		// index 1 and statusItem lands at index 2. That is the item the MIDlet's startApp focuses
		// through get(2).
		this.append("\n");

	    statusItem.setLayout(Item.LAYOUT_EXPAND);
	    osChoice.setLayout(Item.LAYOUT_EXPAND);
		operatorChoice.setLayout(Item.LAYOUT_EXPAND);
		countryChoice.setLayout(Item.LAYOUT_EXPAND);
		networkTypeChoice.setLayout(Item.LAYOUT_EXPAND);
		frequencyChoice.setLayout(Item.LAYOUT_EXPAND);
 
		this.append(statusItem);		
		this.append(osChoice);	
		this.append(countryChoice);		
		this.append(operatorChoice);
		this.append(networkTypeChoice);
		this.append(frequencyChoice);
		
		// Assign Commands to Main Form
		
		this.addCommand(speedUpCommand);	
		this.addCommand(modeManagementCommand);
		this.addCommand(settingsCommand);
		this.addCommand(aboutCommand);	
		this.addCommand(hideCommand);
		this.addCommand(exitCommand);
		
		// The register command is only offered to a trial copy; trialMode is set by the MIDlet
		// before it builds this form.
		if (mainApp.trialMode)
		    this.addCommand(registerCommand);

// --------------------- Load some data from Persistent Storage --------------------------------
		
		int count;
		// openStore returns null on failure, so getNumRecords then throws and lands in the catch.
		// Returning from there leaves this form without its refresh timer and without command and
		// item listeners.
		try {
			userStore = openStore(userStoreName);
			count = userStore.getNumRecords();
		}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "a");
			return;
		} 
		// loadSettings also sets refreshInterval from the saved speed level, and that must happen
		// before the timer is scheduled below.
		if (count > 0)
		    loadSettings(userStore);
		else {
			// Defaults agree with the other fields: the US list matches countryChoice's initial
			// index 0, and speed level 2 matches the default refreshInterval.
			loadCarriers("US");
		    frequencyChoice.setSelectedIndex(2, true);
		    statusItem.setText(mainApp.unnamedText);
		}
	    // The store is closed here so that saveSettings can later delete it, because a record
	    // store cannot be deleted while it is open.
	    closeStore(userStore);

		timer = new Timer();
	    refreshTask = new RefreshTask(this); 
		// The first run comes after 60,000 ms, then one every refreshInterval ms as read at this
		// moment. java.util.Timer keeps this period, so a later change to refreshInterval does not
		// affect this schedule.
		timer.schedule(refreshTask, 60000, refreshInterval);
		
		// Assign CommandListeners to Main Form		
		this.setCommandListener(this);		
		this.setItemStateListener(this);
		
	}	//-- end Main Form Constructor --
	
	/**
	 * Empties operatorChoice and refills it with the list for the given key. Keys must match
	 * exactly, case included, and an unknown key leaves the picker empty. In a popup picker the
	 * first appended entry becomes selected, so the operator choice falls back to the new list's
	 * first entry.
	 */
	protected final void loadCarriers(String region) {

		this.operatorChoice.deleteAll();
		
		if (region.equals("US")) {
		    for (int i = 0; i < usCarriers.length; i++)
			    this.operatorChoice.append(usCarriers[i], null);
			return;
		}	
		if (region.equals("CA")) {
		    for (int i = 0; i < canadaCarriers.length; i++)
			    this.operatorChoice.append(canadaCarriers[i], null);
			return;
		}	
		if (region.equals("UK")) {
		    for (int i = 0; i < ukCarriers.length; i++)
			    this.operatorChoice.append(ukCarriers[i], null);
			return;
		}	
		if (region.equals("INDONESIA")) {
		    for (int i = 0; i < indonesiaCarriers.length; i++)
		    this.operatorChoice.append(indonesiaCarriers[i], null);
			return;
		}	
		if (region.equals("INDIA")) {
		    for (int i = 0; i < indiaCarriers.length; i++)
			    this.operatorChoice.append(indiaCarriers[i], null);
			return;
		}	
		if (region.equals("荷兰")) {
		    for (int i = 0; i < netherlandsCarriers.length; i++)
			    this.operatorChoice.append(netherlandsCarriers[i], null);
			return;
		}	
		if (region.equals("Germany")) {
		    for (int i = 0; i < germanyCarriers.length; i++)
			    this.operatorChoice.append(germanyCarriers[i], null);
			return;
		}	
		if (region.equals("OTHERS")) {
		    for (int i = 0; i < othersCarriers.length; i++)
			    this.operatorChoice.append(othersCarriers[i], null);
			return;
		}
		if (region.equals("France")) {
		    for (int i = 0; i < franceCarriers.length; i++)
			    this.operatorChoice.append(franceCarriers[i], null);
			return;
		}
		if (region.equals("墨西哥")) {
		    for (int i = 0; i < mexicoCarriers.length; i++)
			    this.operatorChoice.append(mexicoCarriers[i], null);
			return;
		}

	}

// Description: Item state changed interface  
//

	public final void itemStateChanged(Item item) {
	
		// Only a change of country matters here; all other pickers are read later by saveSettings.
		if (item != this.countryChoice )
            return;
			
		// Maps countryChoice's index to a key for loadCarriers. This is the same table used in
		// loadSettings, and both must follow countryChoice's entry order; for example, index 8
		// selects the Mexico list.
		switch (this.countryChoice.getSelectedIndex()) {	
		case 0: loadCarriers("US"); break;
		case 1: loadCarriers("CA"); break;
		case 2: loadCarriers("UK"); break;			
		case 3: loadCarriers("INDONESIA"); break;
		case 4: loadCarriers("INDIA"); break;
		case 5: loadCarriers("荷兰"); break;				
		case 6: loadCarriers("Germany"); break;
		case 7: loadCarriers("France"); break;
		case 8:	loadCarriers("墨西哥"); break;			
		case 9: loadCarriers("OTHERS"); break;
		default: loadCarriers("US"); break;
		}
		  
	}
	
// Description: load user settings from Record Store
// 

	protected final void loadSettings(RecordStore userStore) {
		
		String settings, os, operator, networkType, country, frequency, status;
		int i;
		
		try {
			// Only the first record returned is read. Record order does not matter because
			// saveSettings keeps exactly one record in the store.
			RecordEnumeration re = userStore.enumerateRecords(null, null, false);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(re.nextRecord());
			DataInputStream dis = new DataInputStream(bais);
			
			// The record is a UTF string "os|country|operator|networkType|frequency|status"; for
			// example, "3|0|2|1|2|未命名" selects OS index 3, the US list, operator 2, network 1 and
			// speed level 2 (15 minutes).
			settings = dis.readUTF();			
			
			// Each field is cut at the next '|'. A missing separator makes indexOf return -1 so
			// substring throws, and a non-numeric or out-of-range index also throws; each case
			// ends in the catch with suffix f, and settings applied before the failing field
			// remain.
			i = settings.indexOf('|');
			os = settings.substring(0, i);
			this.osChoice.setSelectedIndex(Integer.parseInt(os), true);
			settings = settings.substring(i + 1, settings.length());
			
			i = settings.indexOf('|');
			country = settings.substring(0, i);	
			this.countryChoice.setSelectedIndex(Integer.parseInt(country), true);			
			// The operator list for the saved country must be built before the operator index is
			// applied below, because setSelectedIndex checks the index against the list currently
			// in the picker.
			switch (Integer.parseInt(country)) {
			            case 0:
	            			loadCarriers("US"); break;
				        case 1:
	            			loadCarriers("CA"); break;
			            case 2:
	            			loadCarriers("UK"); break;
						case 3:
	            			loadCarriers("INDONESIA"); break;
						case 4:
	            			loadCarriers("INDIA"); break;
                        case 5:
	            			loadCarriers("荷兰"); break;
				        case 6:
	            			loadCarriers("Germany"); break;	
				        case 7:
	            			loadCarriers("France"); break;		
				        case 8:
	            			loadCarriers("墨西哥"); break;	
				        case 9:
	            			loadCarriers("OTHERS"); break;
						default:
	            			loadCarriers("US"); break; 
			}
			settings = settings.substring(i + 1, settings.length());
			
			i = settings.indexOf('|');
			operator = settings.substring(0, i);
			this.operatorChoice.setSelectedIndex(Integer.parseInt(operator), true);
			settings = settings.substring(i + 1, settings.length());
			
			i = settings.indexOf('|');
			networkType = settings.substring(0, i);
			this.networkTypeChoice.setSelectedIndex(Integer.parseInt(networkType), true);
			settings = settings.substring(i + 1, settings.length());
			
			i = settings.indexOf('|');
			frequency = settings.substring(0, i);
			this.frequencyChoice.setSelectedIndex(Integer.parseInt(frequency), true);
			// The status is everything after the fifth separator, so it may itself contain '|'.
			status = settings.substring(i + 1, settings.length());		
			statusItem.setText(status);
			
			// Level-to-period table, the same as in saveSettings: 0 gives 36,000,000 ms, 1 gives
			// 1,800,000, 2 gives 900,000, 3 gives 300,000, 4 gives 180,000, 5 gives 60,000, and
			// any other value gives 900,000.
			switch (Integer.parseInt(frequency)) {
			            case 0:
	            			refreshInterval =  10 * 3600 * 1000;break;
				        case 1:
	            			refreshInterval =  30 * 60 * 1000; break;
			            case 2:
	            			refreshInterval =  15 * 60 * 1000; break;
						case 3:
	            			refreshInterval =  5 * 60 * 1000; break;
						case 4:
	            			refreshInterval =  3 * 60 * 1000; break;
				        case 5:
	            			refreshInterval = 60 * 1000; break;							
						default: 
						    refreshInterval = 15 * 60 * 1000;break;
			}
												
			bais.close();
			dis.close();
			// Releases the enumeration's resources; the caller still closes the store itself.
			re.destroy();
		}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
		    mainApp.errorForm.showError(mainApp.localStorageErrorText + "f");
		}
	}
		
// Description: Save settings to storage
// 

	public final void saveSettings() {
		
		String osIndexText, countryIndexText, operatorIndexText, networkTypeIndexText, frequencyIndexText;
		// Indices are captured before storage is touched. A picker with no entries, such as an
		// empty operator list, reports -1, and that value is written as it is.
		osIndexText = Integer.toString(this.osChoice.getSelectedIndex());
		countryIndexText = Integer.toString(this.countryChoice.getSelectedIndex());
		operatorIndexText = Integer.toString(this.operatorChoice.getSelectedIndex());
		networkTypeIndexText = Integer.toString(this.networkTypeChoice.getSelectedIndex());
		frequencyIndexText = Integer.toString(this.frequencyChoice.getSelectedIndex());
		String statusText = statusItem.getText();
		// Keeps refreshInterval consistent with the level being saved; the table must match the
		// one in loadSettings.
		switch (frequencyChoice.getSelectedIndex()) {
		            case 0:
	            			refreshInterval =  10 * 3600 * 1000;break;
				        case 1:
	            			refreshInterval =  30 * 60 * 1000; break;
			            case 2:
	            			refreshInterval =  15 * 60 * 1000; break;
						case 3:
	            			refreshInterval =  5 * 60 * 1000; break;
						case 4:
	            			refreshInterval =  3 * 60 * 1000; break;
				        case 5:
	            			refreshInterval = 60 * 1000; break;							
						default: 
						    refreshInterval = 15 * 60 * 1000;break;
		}
			
		try {
			// Deleting first means the store ends up holding a single record. The delete throws if
			// the store is missing or still open, which shows error k, but the save carries on.
			RecordStore.deleteRecordStore(userStoreName);
            }
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "k");
			}
			
        // With the create flag set, this recreates the store empty; if it returns null, addRecord
        // below throws and reports error o.
        userStore = openStore(userStoreName);		
		
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			// writeUTF prefixes the text with a two-byte length, so the encoded line must stay
			// within 65,535 bytes.
			dos.writeUTF(osIndexText + '|' + countryIndexText + '|' + operatorIndexText
                    + '|' + networkTypeIndexText + '|' + frequencyIndexText + '|' + statusText);
			
			dos.flush();
			
			byte[] data = baos.toByteArray();
			
			userStore.addRecord(data,0,data.length);
			
			baos.reset();
			baos.close();
			dos.close();	
			}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "o");
			}

	    // Closing after writing keeps the store closed, so the next saveSettings can delete it.
	    closeStore(userStore);
		
	}	
	
// Description: Open MIDlet Record Store
//
	private RecordStore openStore(String storeName) {
		
		try {
			// The create flag means a missing store is made empty rather than failing, which gives
			// the constructor a count of 0 and its default settings.
			return RecordStore.openRecordStore(storeName, true);
		}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "i");
			return null;
		}		
	} //-- end openStore --	
	
// Description: Close opened Record Store
//		
	private void closeStore(RecordStore curStore) {
		
		try {
			// A null store from a failed openStore throws here and is reported as error j.
			curStore.closeRecordStore();
		}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "j");
			return;
		}
	} //-- end closeStore --	
	
// Description: Action Listener
// 
	public final void commandAction(Command command, Displayable s) {
		// Check each command user might have issued
		// and define the required actions.
		if (command == exitCommand) { // the exit button.
		try {
			  // The MIDlet's cleanup runs before notifyDestroyed tells the platform that the
			  // application has finished.
			  mainApp.destroyApp(false);
			  mainApp.notifyDestroyed(); // finally destroy the application
			 }
			catch (Exception e) {
				System.out.println(mainApp.systemErrorText);
			 }
			}
		else if (command == aboutCommand) {
			 // The About screen is built on first use and kept on the MIDlet, then reused on later
			 // visits.
			 if (mainApp.aboutForm == null) {
				 mainApp.aboutForm = new AboutForm(mainApp);
			 }
			 mainApp.display.setCurrentItem(mainApp.aboutForm.get(2));
			 mainApp.display.setCurrent(mainApp.aboutForm);
		}
		else if (command == hideCommand) {
			 // Passing null to setCurrent asks the device to move the application to the
			 // background; the refresh timer keeps running.
			 mainApp.display.setCurrent(null);
		}
		else if (command == registerCommand) {
			 // Built once and kept on the MIDlet, like the About screen.
			 if (mainApp.registerForm == null) {
				 mainApp.registerForm = new RegisterForm(mainApp);
				 }
			 mainApp.display.setCurrent(mainApp.registerForm);
		}
		else if (command == speedUpCommand) {
			 // Each press creates and starts a new BoostTask, and the field always refers to the
			 // most recent one.
			 boostTask = new BoostTask(mainApp);
			 boostTask.start();
		}
		else if (command == settingsCommand) {
			 // A fresh SettingsForm is built on every visit, so it carries no state from the
			 // previous one.
			 SettingsForm settingsForm = new SettingsForm(mainApp);
			 mainApp.display.setCurrent(settingsForm);
		}
		else if (command == modeManagementCommand) {
			 // The mode records are opened, loaded, saved and closed in this order within one
			 // command, so the store is not left open afterwards; then the list is shown.
			 CarrierRecords carrierRecords = new CarrierRecords(mainApp);
			 carrierRecords.open();
			 carrierRecords.loadRecords();
			 carrierRecords.saveRecords();
			 carrierRecords.close();
			 carrierRecords.showList();
		}
	} //--- end of commandAction ---//
	
} //--- end of MainForm Class ---//
