package com.lanletix.parentalSolutions;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f040000;
        public static final int background_header=0x7f040002;
        public static final int header_text=0x7f040001;
        public static final int red=0x7f040003;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int main_logo=0x7f020001;
    }
    public static final class id {
        public static final int Button01=0x7f070017;
        public static final int ScrollView01=0x7f070000;
        public static final int TextView01=0x7f070001;
        public static final int TextView02=0x7f070009;
        public static final int TextView03=0x7f070025;
        public static final int deviceName=0x7f07002a;
        public static final int editEmail=0x7f070029;
        public static final int mbtnCancel=0x7f070005;
        public static final int mbtnForgotPass=0x7f070011;
        public static final int mbtnLogin=0x7f070010;
        public static final int mbtnMonitoring=0x7f07000c;
        public static final int mbtnRecoveryDev=0x7f070013;
        public static final int mbtnRegisterDev=0x7f070012;
        public static final int mbtnSave=0x7f070004;
        public static final int metDevDevName=0x7f070002;
        public static final int metEditConfEmail=0x7f070008;
        public static final int metEditEmail=0x7f070007;
        public static final int metEmail=0x7f07000d;
        public static final int metPass=0x7f07000e;
        public static final int metPassEmail=0x7f070016;
        public static final int metRecDevName=0x7f07001b;
        public static final int metRecEmail=0x7f070019;
        public static final int metRecPass=0x7f07001a;
        public static final int metRegConfEmail=0x7f07001f;
        public static final int metRegConfPass=0x7f070022;
        public static final int metRegDevName=0x7f070024;
        public static final int metRegEmail=0x7f07001e;
        public static final int metRegPass=0x7f070021;
        public static final int mtxtEmail=0x7f070006;
        public static final int notifications=0x7f07002b;
        public static final int textName1=0x7f070015;
        public static final int textName3=0x7f070014;
        public static final int txtDevErrDevName=0x7f070003;
        public static final int txtEditErrEmails=0x7f07000a;
        public static final int txtErrPassSave=0x7f070018;
        public static final int txtErrRecDevName=0x7f07001c;
        public static final int txtErrRecSave=0x7f07001d;
        public static final int txtErrRegDevName=0x7f070028;
        public static final int txtErrRegPasses=0x7f070023;
        public static final int txtErrRegSave=0x7f070027;
        public static final int txtErrorEmptyFields=0x7f070026;
        public static final int txtErrorLogin=0x7f07000f;
        public static final int txtHomeNote=0x7f07000b;
        public static final int txtRegErrEmails=0x7f070020;
    }
    public static final class layout {
        public static final int devicename=0x7f030000;
        public static final int editemail=0x7f030001;
        public static final int home=0x7f030002;
        public static final int main=0x7f030003;
        public static final int notificationsettings=0x7f030004;
        public static final int password=0x7f030005;
        public static final int recoverydevice=0x7f030006;
        public static final int registration=0x7f030007;
        public static final int registrationdevice=0x7f030008;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int btnCancelDevNameHandler=0x7f050027;
        public static final int btnCancelHandler=0x7f05001c;
        public static final int btnForgotPassHandler=0x7f050008;
        public static final int btnLoginHandler=0x7f050006;
        public static final int btnMonitoringHandler=0x7f050028;
        public static final int btnPassRecovereHandler=0x7f050042;
        public static final int btnRecoveryDeviceHandler=0x7f05003a;
        public static final int btnRegSavesHandler=0x7f050031;
        public static final int btnRegisterDeviceHandler=0x7f05000e;
        public static final int btnRegisterHandler=0x7f05000d;
        public static final int btnSaveDevNameHandler=0x7f050026;
        public static final int btnSaveHandler=0x7f05001d;
        public static final int btnSettings1ClickHandler=0x7f050034;
        public static final int btnSettings2ClickHandler=0x7f050035;
        public static final int btnSettings3ClickHandler=0x7f050036;
        public static final int errorEmptyFields=0x7f05004a;
        public static final int errorMsg=0x7f05002c;
        public static final int errorMsgEmail=0x7f050029;
        public static final int errorMsgEqualEmails=0x7f05002f;
        public static final int errorMsgEqualPasses=0x7f050030;
        public static final int errorMsgInsert=0x7f05002e;
        public static final int errorMsgNotRegistered=0x7f050033;
        public static final int errorMsgPass=0x7f05002a;
        public static final int errorMsgRegistered=0x7f050032;
        public static final int errorMsgUserPass=0x7f05002b;
        public static final int errorOnServer=0x7f05002d;
        public static final int eula_accept=0x7f050003;
        public static final int eula_refuse=0x7f050004;
        public static final int eula_title=0x7f050002;
        public static final int hello=0x7f050000;
        public static final int text=0x7f05003d;
        public static final int textExtra=0x7f05003e;
        public static final int textHomeStart=0x7f050019;
        public static final int textHomeStop=0x7f050018;
        public static final int textLogin=0x7f05003f;
        public static final int txtCancel=0x7f05001b;
        public static final int txtConfEmail=0x7f050012;
        public static final int txtConfPassword=0x7f050015;
        public static final int txtCurrentEmail=0x7f050011;
        public static final int txtDeviceName=0x7f050025;
        public static final int txtEmail=0x7f050038;
        public static final int txtEmptyStr=0x7f050039;
        public static final int txtEnterPass=0x7f050037;
        public static final int txtForgotPass=0x7f050007;
        public static final int txtForgottenPass=0x7f050040;
        public static final int txtLogin=0x7f050005;
        public static final int txtMMG=0x7f050048;
        public static final int txtNewEmail=0x7f050010;
        public static final int txtNewLineSymbol=0x7f050049;
        public static final int txtNot1=0x7f050021;
        public static final int txtNot11=0x7f050022;
        public static final int txtNot2=0x7f050023;
        public static final int txtNot21=0x7f050024;
        public static final int txtNot3=0x7f05001f;
        public static final int txtNot31=0x7f050020;
        public static final int txtNotificationSettings=0x7f05001e;
        public static final int txtPassRecover=0x7f050041;
        public static final int txtPassword=0x7f050014;
        public static final int txtRecDevNote=0x7f050046;
        public static final int txtRecover=0x7f05003c;
        public static final int txtRecoverSuccessful=0x7f050044;
        public static final int txtRecoveryDevice=0x7f05003b;
        public static final int txtRegSuccessful=0x7f050043;
        public static final int txtRegister=0x7f050009;
        public static final int txtRegisterAccount=0x7f05000b;
        public static final int txtRegisterDevice=0x7f05000c;
        public static final int txtRegistration=0x7f05000f;
        public static final int txtRegistrationDevNameNote=0x7f050045;
        public static final int txtRegistrationDevice=0x7f05000a;
        public static final int txtRegistrationNote=0x7f050013;
        public static final int txtRequestSent=0x7f050047;
        public static final int txtSave=0x7f05001a;
        public static final int txtStartMonitoringService=0x7f050017;
        public static final int txtStopMonitoringService=0x7f050016;
    }
}
