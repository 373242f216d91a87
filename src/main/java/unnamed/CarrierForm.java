/*
 * Form where the user names a connection mode and picks an OS, country, carrier, network type and
 * speed level, then saves them as a new entry in CarrierRecords. The country popup drives the
 * carrier popup: itemStateChanged maps the country index to a key, and populateCarriers refills
 * the carrier list from the matching static array. Saving stores only the selected indexes as
 * strings, so a carrier index means a different name depending on the country index saved beside
 * it. Both commands go through a fresh CarrierRecords that loads and sorts the stored entries
 * before anything else.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

/**
 * Custom carrier form for defining a named connection mode and adding it to the saved carrier
 * records.
 */
public final class CarrierForm extends Form implements CommandListener,
		ItemStateListener {
	// Reference to the application object.
	private network appNetwork;

	private Command saveCommand;
	private Command backCommand;

	// GUI elements
	private TextField nameField;
	private ChoiceGroup countryChoice;
	private ChoiceGroup carrierChoice;
	private ChoiceGroup networkTypeChoice;
	private ChoiceGroup levelChoice;
	private ChoiceGroup osChoice;

	// Values for ChoiceGroups
	private String osValue = null;
	/**
	 * Filled only on save, each holding the selected index of its popup as a decimal string, for
	 * example "2" for the third level.
	 */
	private String countryValue = null;
	private String carrierValue = null;
	private String networkTypeValue = null;
	private String levelValue = null;

	// Country specific choices
	private static String usCarriers[] = { "Verizon", "AT&T", "Sprint",
			"T-Mobile", "TracFone Wireless", "Alltel", "MetroPCS",
			"U.S. Cellular", "Virgin Mobile", "Cricket", "其它" };

	/**
	 * Each carrier array ends with a catch-all entry, and the arrays differ in length (six to
	 * eleven entries), so the range of a saved carrier index depends on the country.
	 */
	private static String caCarriers[] = { "Rogers", "Bell", "Telus",
			"Sasktel", "MTS", "Airtel", "Fido", "Koodo Mobile",
			"PC Mobile", "Virgin Mobile", "其它" };

	private static String ukCarriers[] = { "O2", "Vodafone", "Orange",
			"T-Mobile", "3", "UK01", "Virgin Mobile", "Easy Mobile",
			"Tesco Mobile", "Blyk", "其它" };

	private static String idnCarriers[] = { "Telkomsel", "Indosat",
			"Excelcomindo", "Telkom", "Bakrie Telecom", "3", "Natrindo",
			"Mobile-8", "Smart Telecom", "Sampoerna Telekom", "其它" };

	private static String inCarriers[] = { "Aircel", "Bharti Airtel",
			"Loop Mobile", "Vodafone", "Idea Cellular", "Reliance",
			"Spice Communications", "Tata Indicom", "BSTN", "MTNL", "其它" };

	private static String nlCarriers[] = { "KPN", "T-Mobile", "Vodafone",
			"LycaMobile", "Ortel Mobile", "TELE2 Mobiel", "Lebara Mobile",
			"Simyo", "Debitel", "Chippie", "其它" };

    private static String deCarriers[] = { "T-Mobile", "Vodafone", "E-Plus",
		    "O2", "Ortel Mobile", "TELE2 Mobile", "Simyo", "其它" };

	private static String otherCarriers[] = { "AT&T", "Alltel", "O2",
			"Orange", "Sprint", "T-Mobile", "Telefonica", "Verizon",
			"Vodafone", "其它" };

	private static String frCarriers[] = { "Orange", "SFR", "Bouygues Telecom",
			"Virgin Mobile", "NRJ Mobile", "TF1 MOBILE", "TELE2 MOBILE",
			"SIMPLICIME", "A-MOBILE", "VIRGIN MOBILE", "其它" };

	private static String mxCarriers[] = { "Telcel", "Movistar", "Iusacell",
			"NEXTEL", "Unefon", "其它" };

	// Constructor
	public CarrierForm(final network parent) {
		super(parent.addModeText);

		// Save reference to the parent object
		this.appNetwork = parent;

		// Set up the GUI
		this.osChoice = new ChoiceGroup(parent.selectOsText,
				Choice.POPUP);
		this.osChoice.append(parent.symbianV6Label, null);
		this.osChoice.append(parent.symbianV7Label, null);
		this.osChoice.append(parent.symbianV8Label, null);
		this.osChoice.append(parent.symbianV9S60V3Label, null);
		this.osChoice.append(parent.symbianV9S60V5Label, null);
		this.osChoice.append(parent.otherOsLabel, null);

		this.carrierChoice = new ChoiceGroup(parent.selectOperatorText,
				Choice.POPUP);

		this.networkTypeChoice = new ChoiceGroup(parent.selectNetworkTypeText,
				Choice.POPUP);
		this.networkTypeChoice.append(parent.gprsLabel, null);
		this.networkTypeChoice.append(parent.edgeLabel, null);
		this.networkTypeChoice.append(parent.threeGLabel, null);
		this.networkTypeChoice.append(parent.hsdpaLabel, null);
		this.networkTypeChoice.append(parent.wifiLabel, null);
		this.networkTypeChoice.append(parent.otherNetworkLabel, null);

		// Set up the Country select menu
		this.countryChoice = new ChoiceGroup(parent.selectCountryText,
				Choice.POPUP);
		this.countryChoice.append(parent.usLabel, null);
		this.countryChoice.append(parent.canadaLabel, null);
		this.countryChoice.append(parent.ukLabel, null);
		this.countryChoice.append(parent.indonesiaLabel, null);
		this.countryChoice.append(parent.indiaLabel, null);
		this.countryChoice.append(parent.netherlandsLabel, null);
		this.countryChoice.append(parent.germanyLabel, null);
		this.countryChoice.append(parent.franceLabel, null);
		this.countryChoice.append(parent.mexicoLabel, null);
		this.countryChoice.append(parent.otherCountryLabel, null);

		this.levelChoice = new ChoiceGroup(parent.adjustSpeedLevelText,
				Choice.POPUP);
		// Levels 0 to 5 are plain numbers, so the stored level index equals the level shown.
		this.levelChoice.append("0", null);
		this.levelChoice.append("1", null);
		this.levelChoice.append("2", null);
		this.levelChoice.append("3", null);
		this.levelChoice.append("4", null);
		this.levelChoice.append("5", null);
		// Carriers are filled for US here because the country popup starts at index 0; this keeps
		// the two lists in step before any change event.
		this.populateCarriers("US");
		// Level 2 is preselected, while the other popups start at their first entry.
		this.levelChoice.setSelectedIndex(2, true);

		// Create some commands and command listeners
		this.backCommand = new Command(parent.backLabel, Command.BACK, 1);
		this.saveCommand = new Command(parent.saveModeText, Command.SCREEN, 2);

		// Create the text fields
		this.nameField = new TextField(parent.modeNameText, null, 20,
				TextField.ANY);

		// Append commands to the 'carrierForm'
		this.addCommand(this.saveCommand);
		this.addCommand(this.backCommand);

		// ...and text fields and menu choices
		this.append(this.nameField);
		this.append(this.osChoice);
		this.append(this.countryChoice);
		this.append(this.carrierChoice);
		this.append(this.networkTypeChoice);
		this.append(this.levelChoice);

		// Associate the 'carrierForm' to itself
		this.setItemStateListener(this);

		// Associate the 'carrierForm' to this class
		this.setCommandListener(this);

	}

	// Implement the CommandListener interface.
	public final void commandAction(final Command cmd, final Displayable disp) {
		// Create and save the new record to RMS
		if (cmd == this.saveCommand) {
			int i;

			// A new CarrierRecords is built for each command, so loadRecords below fills it from
			// scratch every time.
			final CarrierRecords cr = new CarrierRecords(this.appNetwork);

			final String modeName = this.nameField.getString();

			// Make sure the user entered some text
			if (modeName.length() <= 0) {
				// An empty name returns silently: no alert is shown and nothing is written.
				return;
			}

			// Get currently saved records
			cr.loadRecords();

			cr.sortRecords();

			// Check for duplicate name
			for (i = 0; i < cr.records.size(); i++) {
				// Names must differ exactly. The comparison is case-sensitive against each loaded
				// entry's toString, so "Home" and "home" count as different modes.
				if (modeName.equals(cr.records.elementAt(i).toString())) {
					final Alert alert = new Alert(this.appNetwork.infoErrorText,
							this.appNetwork.duplicateModeNameText, null,
							AlertType.INFO);
					// The alert shows for 1000 ms and then returns to this form with the input
					// kept.
					alert.setTimeout(1000);
					this.appNetwork.display.setCurrent(alert, this);
					return;
				}
			}

			// Get selected values for ChoiceGroups
			this.osValue = Integer.toString(this.osChoice
					.getSelectedIndex());
			this.countryValue = Integer.toString(this.countryChoice
					.getSelectedIndex());
			// The carrier index is read from whatever list the country last produced; for example,
			// country index 9 with carrier index 3 refers to the fourth entry of the catch-all
			// list, not of the US list.
			this.carrierValue = Integer.toString(this.carrierChoice
					.getSelectedIndex());
			this.networkTypeValue = Integer.toString(this.networkTypeChoice
					.getSelectedIndex());
			this.levelValue = Integer.toString(this.levelChoice
					.getSelectedIndex());

			// Field order is OS, country, carrier, network type, level, name, then the fixed flag
			// "no".
			cr.addRecord(this.osValue, this.countryValue,
					this.carrierValue, this.networkTypeValue,
					this.levelValue, modeName, "no");

			// Save the new record to RMS
			cr.saveRecords();

			// Reload the records
			cr.reloadRecords();

			// The list screen is shown directly here, rather than through showList, which the back
			// path uses.
			this.appNetwork.display.setCurrent(cr.listScreen);

			// Back
		} else if (cmd == this.backCommand) {
			// Going back loads, sorts and writes the entries back before showList, the same
			// preparation the save path does but without a new entry.
			final CarrierRecords cr = new CarrierRecords(this.appNetwork);

			cr.loadRecords();
			cr.sortRecords();
			cr.saveRecords();
			cr.showList();

		}
	}

	// Populate the carriers ChoiceGroup
	private void populateCarriers(final String country) {
		// The list is cleared first, so switching countries replaces the entries rather than
		// adding to them; a key that matches no branch leaves the list empty.
		this.carrierChoice.deleteAll();

		// Keys are the fixed strings passed by itemStateChanged and the constructor, so a new
		// country needs a matching key here, its own array, and a case there.
		if (country.equals("US")) {

			for (int i = 0; i < CarrierForm.usCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.usCarriers[i], null);
			}
		}

		else if (country.equals("CA")) {

			for (int i = 0; i < CarrierForm.caCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.caCarriers[i], null);
			}
		}

		else if (country.equals("UK")) {

			for (int i = 0; i < CarrierForm.ukCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.ukCarriers[i], null);
			}
		}

		else if (country.equals("印度尼西亚")) {

			for (int i = 0; i < CarrierForm.idnCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.idnCarriers[i], null);
			}
		}

		else if (country.equals("印度")) {

			for (int i = 0; i < CarrierForm.inCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.inCarriers[i], null);
			}
		}

		else if (country.equals("荷兰")) {

			for (int i = 0; i < CarrierForm.nlCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.nlCarriers[i], null);
			}
		}

		else if (country.equals("德国")) {

			for (int i = 0; i < CarrierForm.deCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.deCarriers[i], null);
			}
		}

		else if (country.equals("其它")) {

			for (int i = 0; i < CarrierForm.otherCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.otherCarriers[i], null);
			}
		}

		else if (country.equals("法国")) {

			for (int i = 0; i < CarrierForm.frCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.frCarriers[i], null);
			}
		}

		else if (country.equals("墨西哥")) {

			for (int i = 0; i < CarrierForm.mxCarriers.length; i++) {
				this.carrierChoice.append(CarrierForm.mxCarriers[i], null);
			}
		}
	}

	// Refresh country specific menu options
	public final void itemStateChanged(final Item item) {
		// Only the country popup triggers a refill; changes to other items are ignored.
		if (item == this.countryChoice) {

			final int countryIndex = this.countryChoice.getSelectedIndex();

			// Case numbers follow the order in which the constructor appends to countryChoice, so
			// inserting a country there means renumbering these cases; for example, index 7 is the
			// eighth label appended, which maps to frCarriers.
			switch (countryIndex) {
			case 0:
				this.populateCarriers("US");
				break;
			case 1:
				this.populateCarriers("CA");
				break;
			case 2:
				this.populateCarriers("UK");
				break;
			case 3:
				this.populateCarriers("印度尼西亚");
				break;
			case 4:
				this.populateCarriers("印度");
				break;
			case 5:
				this.populateCarriers("荷兰");
				break;
			case 6:
				this.populateCarriers("德国");
				break;
			case 7:
				this.populateCarriers("法国");
				break;
			case 8:
				this.populateCarriers("墨西哥");
				break;
			case 9:
				this.populateCarriers("其它");
				break;

			// Any other index falls back to the US list, matching the constructor's default.
			default:
				this.populateCarriers("US");
			}
		}
	}

}
