/*
 * Declares an empty subclass, so all its behavior is inherited from MainActivity.
 */
package com.ea.tetrisfree_na;

import com.cp.app.MainActivity;

public class Main extends MainActivity {
	    
	}
