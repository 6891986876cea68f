import java.io.IOException;

import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point: builds the main menu from the current locale's string table and handles that
 * menu's commands.
 */
public class AlcoBench 
extends MIDlet
implements Listener {

    OptionList _Screen_MainMenu; 
    HelpScreen _Screen_HelpScreen;
    SettingsScreen _EinstellungenScreen; 
    ImprintScreen _ImpressumScreen;
    PlayerSelectScreen _PlayerSelectScreen;
    DisplayManager _Display;
    StartupTimer _StartScreen = new StartupTimer( this );
    String _LocalString;
    Command _CmdExit;
    ConfigStorage _ConfigStorage = new ConfigStorage();
    
    /**
     * readConfig must run first, because loadLocal picks the string file from _LocalString.
     * loadLocal also builds the main menu, so the menu exists before startApp hands it to the
     * startup screen.
     */
    public AlcoBench() {
 
        // get user data
        this.readConfig();
        
        // load locale information
        this.loadLocal();
        
    }

    protected void startApp() {
        // get current display manager
        _Display = DisplayManager.create( this );
        // launch startup screen
        _StartScreen.start( _Screen_MainMenu );
    }
    
    protected void pauseApp() {
    }
    
    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction( Command command, ScreenListener screen ) {
    	if ( screen == _Screen_MainMenu ) {
			// The switch runs only for the select command. Indexes 0 to 3 follow the order
			// of the appends in generateMainMenu.
			if ( command == OptionList.selectCommand )
			switch ( _Screen_MainMenu.getSelectedIndex() ) {
			case 0:
			    showPlayerScreen();
			    break;
			case 1:
			    this.showEinstellungen();
			    break;
			case 2:
			    this.showHilfe();
			    break;
			case 3:
			    this.showImpressum();
			    break;
			}
			if ( command == _CmdExit ) {
				this.exitMIDlet();
			}
    	}
    }
    public void exitMIDlet() {
		// Only the exact locale values "de" and "fr" get their own image. Anything else, including
		// "de-DE", uses the English one.
		String imageName = "/gmg_en.png";
		String defLocal = System.getProperty("microedition.locale");
		// check default local Information
		if ( (defLocal.equals("de")	| defLocal.equals("fr"))) {
		    imageName = "/gmg_" + defLocal + ".png";
		}
		MoreGamesScreen gmg = new MoreGamesScreen( this );
		gmg.setImagePath( imageName );
		gmg.onSelect();
    }
    private void showPlayerScreen() {
    	// Screens are created on first use and then reused. loadLocal clears them all, so they
    	// are rebuilt with the new strings and lead back to the new menu.
    	if ( _PlayerSelectScreen == null ) 
    		_PlayerSelectScreen = new PlayerSelectScreen( _Screen_MainMenu, _Display, this );
        _Display.setCurrent( _PlayerSelectScreen );
    }
    private void showImpressum() {
        if ( _ImpressumScreen == null )
        	_ImpressumScreen = new ImprintScreen( _Screen_MainMenu, _Display, this.getMidletVersion() );
        _Display.setCurrent( _ImpressumScreen );
    }
    private void showHilfe () {
        if ( _Screen_HelpScreen == null )
            _Screen_HelpScreen = new HelpScreen( _Screen_MainMenu, _Display, StringTable.get( 11 ) );
        _Display.setCurrent( _Screen_HelpScreen );
    }
    private void showEinstellungen() {
        if ( _EinstellungenScreen == null )
            _EinstellungenScreen = new SettingsScreen( _Screen_MainMenu, _Display, this, _LocalString );
        _Display.setCurrent( _EinstellungenScreen );
    }
    
    //read the chosen language from the config record
    private void readConfig(){
        try{
            // A stored choice wins. If reading fails, the device locale is used, trimmed to two
            // letters (for example "pt-BR" becomes "pt").
            _LocalString = (String)_ConfigStorage.read( "LocalString" ); 
        } catch ( IOException ioe ){ 
    	    String localStr = System.getProperty("microedition.locale");
    	    // Guards substring(0,2) against a locale shorter than two characters.
    	    if (localStr.length() > 1){
    		    _LocalString = localStr.substring(0,2);
    	    } else {
    	    	_LocalString = "en";
    	    }
    	    // Only these codes are accepted here; "fr" is not among them, so a French device falls
    	    // back to "en".
    	    if ( !(_LocalString.equals("de") | _LocalString.equals("en") | _LocalString.equals("fi") | _LocalString.equals("nl") | _LocalString.equals("no") | _LocalString.equals("ru") | _LocalString.equals("pt") | _LocalString.equals("es")) ) {
    	    	_LocalString = "en";
    	    } 
        }
    }

    //save language information
    private void saveConfig(){
        try{
	    	_ConfigStorage.write( _LocalString, "LocalString" );
        } catch ( IOException ioe ){
	    	ioe.printStackTrace();
        }
    }
    
    /**
     * The order matters: persist, reload strings (which rebuilds the menu and drops cached
     * screens), then show a fresh settings screen in the new language.
     */
    public void changeLocal( String local ) {
        _LocalString = local;
        saveConfig();
        loadLocal();
        showEinstellungen();
    }

    private void loadLocal(){
        try {
            // Loads for example "/de.loc". If loading throws, the menu is not rebuilt and the
            // cached screens stay.
            StringTable.load("/"+_LocalString+".loc");
            
            // jetzt das Hauptmenü neu erzeugen
            generateMainMenu();
            
            // remove the buffered Screens from memory
            // they have to been created once more because their text content
            // has been changed
            _Screen_HelpScreen = null;
            _EinstellungenScreen = null; 
            _ImpressumScreen = null;
            _PlayerSelectScreen = null;
        } catch ( IOException ioe ){
            ioe.printStackTrace();
        }
    }
    
    public void generateMainMenu() {
        // The item order below defines the indexes used in commandAction.
        _Screen_MainMenu = 
            new OptionList( 
                StringTable.get( 24 ), 
                3,
                Constants.mainMenuStyle );
        _Screen_MainMenu.append( 
                StringTable.get( 20 ),
                null,
                Constants.menuItemStyle );
        _Screen_MainMenu.append( 
                StringTable.get( 21 ),
                null,
                Constants.menuItemAltStyle );
        _Screen_MainMenu.append( 
                StringTable.get( 22 ),
                null,
                Constants.menuItemStyle );
        _Screen_MainMenu.append( 
                StringTable.get( 23 ),
                null,
                Constants.menuItemAltStyle );
        
        // add commands to the top menu
        _CmdExit = new Command( StringTable.get( 44 ), Command.EXIT, 10);
        _Screen_MainMenu.addCommand( _CmdExit );
        _Screen_MainMenu.setCommandListener( this );   
    }

    /**
     * Returns the version of the MIDlet.
     *
     * @return The MIDlet version, or null if it is not set.
     */
	private String getMidletVersion()
    {
        String version = null;
        try {
            version = getAppProperty("MIDlet-Version");
        }
        catch (Exception e) {
            return null;
        }
        // A blank version is reported as null, the same as an absent one.
        if (version != null && version.trim().length() == 0) {
            version = null;
        }
        return version;
    }

}
