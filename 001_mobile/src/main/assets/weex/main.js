// Loan page bundle (placeholder): rendered by the Weex stand-in in stubs/.
