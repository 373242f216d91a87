/*
 * MIDlet entry point that counts launches in a record store and then opens the main screen. The
 * constructor creates the ErrorForm first, because the store helpers report failures through it,
 * then reads the count from record 1, increments it and rewrites the store with the new value,
 * unless the count has reached 1000. startApp uses the count to set trialMode and chooses between
 * showing MainForm and an AdvancedForm. The String fields hold the labels and messages that the
 * other screens read directly from this object.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.galberio.AppMain;

public class network extends MIDlet {
	
	//---------------------- Platform Variable Definitions ------------------------
	
	protected Display display;
	/**
	 * MainForm's constructor reads this to decide whether to add its register command, so it must
	 * be set before createMainForm runs.
	 */
	public boolean trialMode = false;
	private String lastCountText = null;
	private int launchCount = 0;
	/**
	 * Read buffer for the count record. A UTF-encoded int string needs at most 13 bytes (two
	 * length bytes plus up to 11 characters), which fits in the 30 bytes allocated.
	 */
	private byte[] buffer;
	
	//---------------------- Persistent Variable Definitions ------------------------
	
	public RecordStore useTimeStore;
	public String useTimeStoreName = "NetworkBoosterUseTime";
	
	//---------------------------- Form Definitions --------------------------------
	
	protected AdvancedForm advancedForm;
	protected RegisterForm registerForm;
	
	//---------------------------- Registration --------------------------------
	
	public RecordStore regStore;
	public String regUidStoreName = "NetworkBoosterRegUid";
	
	//---------------------------- String Objects Definitions --------------------------------
	
	String backLabel = "返回";
	String aboutLabel = "关于";
	String exitLabel = "退出";
	String hideLabel = "隐藏";
	String saveLabel = "保存";  
	
	String registerLabel = "Register";
	String userIdLabel = "User ID:";
	String regKeyLabel = "Reg Key:";
	
	String localStorageErrorText = "本地存储错误";
	
	String accessWebsiteText = "访问 ExampleApps";
	String connectionErrorText = "连接错误...";
	String infoErrorText = "信息错误";
	String speedUpNowLabel = "立刻加速!";
	
	String systemErrorText = "系统错误";
	String failedText = "失败";
	String invalidRegCodeText = "The registration code is invalid";
	String thanksText = "Thanks for your registration. You have successfully activated Network Booster to full version!";
	String successText = "成功!";
	
	String speedingUpText = "加速中..";	
	String speedDoneText = "加速..(完成!)";
	String adjustSpeedLevelText = "调整加速级别:";
	String initStepText = "1. 初始化..";
	String analyzePhoneStep = "2. 分析手机操作系统..";		
	String analyzeNetworkStep = "3. 分析网络设置..";
	String saveNetworkStep = "4. 保存网络设置..";
	String executeNetworkStep = "5. 执行网络修改..";
	String boostSuccessText = "加速成功!您的网络性能已得到优化.请返回并选择'隐藏'选项,使网络加速在后台运行";
	
	String selectOsText = "选择操作系统:";
	String symbianV6Label = "Symbian OS v6";
	String symbianV7Label = "Symbian OS v7";
	String symbianV8Label = "Symbian OS v8 (S60V2)";
	String symbianV9S60V3Label = "Symbian OS v9 (S60V3)";	
	String symbianV9S60V5Label = "Symbian OS v9 (S60V5)";
	String otherOsLabel = "其它";
	
	String selectOperatorText = "选择网络运营商:";
	String selectNetworkTypeText = "选择网络类型:";
	String gprsLabel = "GPRS";
	String edgeLabel = "EDGE";
	String threeGLabel = "3G";
	String hsdpaLabel = "HSDPA";
	String wifiLabel = "WIFI";
	String otherNetworkLabel = "其它";
	
	String selectCountryText = "选择国家:";
	String usLabel = "美国";
	String canadaLabel = "加拿大";
	String ukLabel = "英国";
	String indonesiaLabel = "印度尼西亚"; 
	String indiaLabel = "印度"; 
	String netherlandsLabel = "荷兰";
	String germanyLabel = "德国"; 
	String franceLabel = "法国"; 
	String mexicoLabel = "墨西哥";
	String otherCountryLabel = "其它";
	
	String orderFullVersionText = "Order Full Version";
	String loadModeText = "加载模式";
	String saveModeText = "保存模式";
	String modeManagementText = "加速模式管理";
	String modeNameText = "模式名称:";
	String noModeAvailableText = "当前无可用模式";
	String currentModeText = "当前模式: ";
	String unnamedText = "未命名";
	String duplicateModeNameText = "模式名称重复,请重新命名.";
	String addModeText = "添加模式";
	String deleteModeText = "删除模式";
	
	String settingsText = "设置";
	String resetText ="重置";
	String retryCountOption = "1. 选择重试次数";
	String startupBoostOption = "5. 软件启动时加速";
	String disableAutoUpdateOption = "3. 禁用自动更新";
	String idleSuspendOption = "4. 网络空闲暂停加速";
	String compressDataOption = "2. 请求压缩数据";	
	
	//---------------------------- Images Definitions --------------------------------
	
	public Image stopImage;	
	
	//---------------------------- Form Objects Definitions --------------------------------
	
	protected MainForm mainForm;
	protected AboutForm aboutForm;
	protected ErrorForm errorForm;
	
	//----------------------------------------------------------------------------------
	
	public network() {
		
		stopImage = null;
		mainForm = null;
		aboutForm = null;
		errorForm = null;
		
		display = Display.getDisplay(this);
		try {
		    stopImage = Image.createImage("/stop.png");
		 }
		 catch (Exception e) {System.out.println("Ouch.., ErrorForm Create Image Error...");}
		// This must come before any store access, since openStore and closeStore report errors
		// through errorForm.
		errorForm = new ErrorForm(this);
		
		//-------------------- load some data from storage ---------------------
		useTimeStore = openStore(useTimeStoreName);
		
		buffer = new byte[30];
		
		loadLaunchCount();
		
		// A stored count of 1000 is left unchanged and never rewritten. Any other value is
		// incremented and stored again; for example, a stored "4" becomes 5.
		if (launchCount == 1000) {
			closeStore(useTimeStore);
			return;
		}
		else {
			launchCount++;
			// Closing before renewStore matters, because deleteRecordStore fails on a store that
			// is still open.
			closeStore(useTimeStore);			
			useTimeStore = renewStore(useTimeStoreName);
			lastCountText = Integer.toString(launchCount);
			// saveLaunchCount closes the store itself after writing.
			saveLaunchCount(lastCountText);
		}		
	} 

// Description: Create Main Form
	private void createMainForm() {
		
		mainForm = new MainForm(this);
	}
			
// Description: Start application.
//	
	protected void startApp() {
				
		AppMain.start(this);
		// For any count other than 1000, trialMode is set before MainForm is built so the register
		// command appears. get(2) is MainForm's status item. startApp runs again each time the app
		// resumes, building a new MainForm with its own timer.
		if (launchCount != 1000) {		
			trialMode = true;
			createMainForm();
			display.setCurrentItem(mainForm.get(2));
			display.setCurrent(mainForm);				
			return;
		}
		if (launchCount < 10) {
			trialMode = false;
			createMainForm();
			display.setCurrentItem(mainForm.get(2));
			display.setCurrent(mainForm);	
			return;		
		}	
		// With launchCount equal to 1000, this is the branch that runs. trialMode is cleared,
		// MainForm is still built and focused, and then AdvancedForm replaces it as the current
		// screen.
		if (launchCount >= 10) {
			trialMode = false;
			createMainForm();
			advancedForm = new AdvancedForm(this);
			display.setCurrentItem(mainForm.get(2));
			display.setCurrent(advancedForm);
			return;					
		}
	} //-- end startApp --

// Description: Pause application
//
	protected void pauseApp() {}

// Description: Destroy application
//
	protected void destroyApp(boolean unconditional) {}
	
// Description: Open MIDlet Record Store
//
	private RecordStore openStore(String storeName) {
		
		try {
			// The create flag makes a missing store come back empty instead of throwing.
			return RecordStore.openRecordStore(storeName, true);
		}
		catch (Exception e) {
			errorForm.errorCode = 0;
			errorForm.showError(localStorageErrorText + "c");
			return null;
		}		
	} //-- end openStore --
	
// Description: Close opened Record Store
//		
	private void closeStore(RecordStore curStore) {
		
		try {
			curStore.closeRecordStore();
		}
		catch (Exception e) {
			errorForm.errorCode = 0;
			errorForm.showError(localStorageErrorText + "d");
			return;
		}
	} //-- end closeStore --
	
// Description: Delete and load Record Store
//		
	RecordStore renewStore(String storeName) {
		
		try {
			// If the delete fails, the store is still opened, so its old records remain and a new
			// record is added after them.
			RecordStore.deleteRecordStore(storeName);
		}
		catch (Exception e) {
			errorForm.errorCode = 0;
			errorForm.showError(localStorageErrorText + "e");
		}
		
		return this.openStore(storeName);		
	} //-- end renewStore --	
	
// Description: Load and save from store
//
	private void loadLaunchCount() {
	
		try {
			// An empty store, as on the first launch, gives a count of 0, which the constructor
			// then raises to 1.
			if (useTimeStore.getNumRecords() < 1)
				launchCount = 0;
			else {
				// The stream wraps buffer before getRecord fills it; ByteArrayInputStream reads
				// from that same array, so it sees the fetched bytes. Record ID 1 is read because
				// renewStore recreates the store, so the single count record written after it is
				// the first record.
				ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
				DataInputStream dis = new DataInputStream(bais);
				useTimeStore.getRecord(1, buffer, 0); 
				lastCountText = dis.readUTF();
				launchCount = Integer.parseInt(lastCountText);				
				
				bais.close();
				dis.close();
				}
		}
		catch (Exception e) {System.out.println(e.toString());}

	}

	public final void saveLaunchCount(String useCountText) {
		
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			// The count is stored as UTF text rather than as an int, matching the readUTF and
			// parseInt in loadLaunchCount.
			dos.writeUTF(useCountText);

			dos.flush();

			byte[] data = baos.toByteArray();

			this.useTimeStore.addRecord(data, 0, data.length);
			
			baos.close();
			dos.close();
			
			// The store is closed here, so the constructor does not close it again after saving.
			closeStore(useTimeStore);
		}
		catch (Exception e) {System.out.println(e.toString());}		
		
	}

} //-- end class --
